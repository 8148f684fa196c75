/*
 * Browses the catalogue screens against the backend replacement: paging course lists, banners,
 * headline news, search, organisation filters and the launch advert. Each test starts from a main
 * screen whose loads are finished and follows each started intent with next, which asserts the
 * screen's class before building it. List sizes come from rows, which counts data rows only. Some
 * tests change backend.data or restart the backend with other files, to reach failure and ordering
 * cases.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landero.activity.AdvertActivity;
import com.landero.activity.BannerToCourseActivity;
import com.landero.activity.CourseDetailActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MoreCourseShowActivity;
import com.landero.activity.NewsActivity;
import com.landero.activity.OrganizationDetailActivity;
import com.landero.activity.SearchChangeActivity;
import com.landero.activity.SearchResultActivity;
import com.landero.activity.ShaiXuanOrganizationActivity;
import com.landero.activity.ToGundongActivity;
import com.landero.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class BrowseTest extends AppTestCase {
	/** Opens the screen the activity just started, as the system would. */
	private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// open asserts that the intent names the expected class, so a wrong target fails here
		// rather than later.
		return open(type, shadowOf(from).getNextStartedActivity());
	}

	private static int rows(Activity a, int id) {
		// A PullToRefreshListView wraps a ListView whose adapter also counts header and footer
		// views, so those are subtracted to get the data rows.
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Delivers a down and then an up event at (20, 20), 50 ms apart, reaching the view the way
		// a finger does instead of through performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
	}

	@Test
	public void moreCoursesPageByPage() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.more_courses_show).performClick();
		MoreCourseShowActivity more = next(main, MoreCourseShowActivity.class);
		// The first page holds 10 courses and the second pull adds 4 more, 14 in all.
		assertEquals(10, rows(more, R.id.course_listview));
		pullUp((PullToRefreshListView) more.findViewById(R.id.course_listview));
		settle();
		assertEquals(14, rows(more, R.id.course_listview));
		assertEquals(View.VISIBLE, more.findViewById(R.id.ivBackTop_course).getVisibility());
		pullUp((PullToRefreshListView) more.findViewById(R.id.course_listview));
		settle();
		// A third pull finds nothing more, so the end toast appears and the count stays at 14.
		assertEquals("已经都最底部了", ShadowToast.getTextOfLatestToast());
		assertEquals(14, rows(more, R.id.course_listview));
		((PullToRefreshListView) more.findViewById(R.id.course_listview)).getRefreshableView()
				.performItemClick(null, 12, 0);
		// The item at list position 12 opens course 12's detail.
		assertEquals("12", next(more, CourseDetailActivity.class).getIntent().getStringExtra("course_id"));
	}

	@Test
	public void bannersOpenTheirCoursesOrTheirPage() throws Exception {
		MainActivity main = main();
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		// the third picture opens its page; the first is the hot-deal courses
		banner.setCurrentItem(banner.getCurrentItem() / 3 * 3 + 2, false);
		// With the current item at, say, 300, the line above chose 300 / 3 * 3 + 2 = 302, the
		// third picture of a cycle of three, whatever the pager's starting offset was.
		tap(banner);
		assertEquals("http://www.campus-portal.example/Uploads/contest.html",
				next(main, ToGundongActivity.class).getIntent().getStringExtra("toUrl"));
		// From 302 this gives 300 + 3 = 303, the first picture of the next cycle, which opens the
		// hot-deal list.
		banner.setCurrentItem(banner.getCurrentItem() / 3 * 3 + 3, false);
		tap(banner);
		BannerToCourseActivity courses = next(main, BannerToCourseActivity.class);
		// The hot-deal list holds 7 courses, all on the first page, so pulling up only shows the
		// no-more toast.
		assertEquals(7, rows(courses, R.id.course_listview_baokuan));
		pullUp((PullToRefreshListView) courses.findViewById(R.id.course_listview_baokuan));
		settle();
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		((PullToRefreshListView) courses.findViewById(R.id.course_listview_baokuan)).getRefreshableView()
				.performItemClick(null, 2, 0);
		settle();
		// The row at position 2 is course 3.
		assertEquals("3", next(courses, CourseDetailActivity.class).getIntent().getStringExtra("course_id"));

		signIn("13800000031");
		// Orders course 3 for the new user's uid and marks it paid, so the same row is now refused
		// with a toast and starts no screen.
		String payId = new org.json.JSONObject(com.landero.util.HTTPHelper.executeHttpGet("http://www.school-api.example"
				+ "/index.php?m=Admin&c=Mstu&a=addCourseOrder&uid=1001&course_id=3&nums=1", null).getResult())
				.getJSONObject("result").getString("pay_id");
		backend.notifyPaid(payId);
		((PullToRefreshListView) courses.findViewById(R.id.course_listview_baokuan)).getRefreshableView()
				.performItemClick(null, 2, 0);
		settle();
		assertEquals("您已购买过该课程", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(courses).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachBannerPictureOpensItsOwnBanner() throws Exception {
		// the server's own pictures, the first one much larger, so that it finishes downloading last
		File images = new File(Files.createTempDirectory("backend").toFile(), "images");
		images.mkdir();
		for (File f : new File("stubs/backend/images").listFiles()) {
			Files.copy(f.toPath(), new File(images, f.getName()).toPath());
		}
		// A 3000 by 3000 solid image in 0x42a5f5 replaces banner1.png; its size makes it the last
		// download, and its colour identifies it.
		BufferedImage first = new BufferedImage(3000, 3000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = first.createGraphics();
		g.setColor(new Color(0x42a5f5));
		g.fillRect(0, 0, 3000, 3000);
		ImageIO.write(first, "png", new File(images, "banner1.png"));
		// The running backend is stopped and started again with the copied images as its root and
		// the standard data file.
		backend.stop();
		System.setProperty("backend.root", images.getParent());
		System.setProperty("backend.data", "stubs/backend/data.json");
		try {
			backend = Backend.start();
		} finally {
			// The properties are set only around start(), so they reach this backend alone and the
			// next test starts with the defaults.
			System.clearProperty("backend.root");
			System.clearProperty("backend.data");
		}
		// Maps each picture's colour to what its click must open: a screen's class name or a page
		// address in the "toUrl" extra.
		Map<Integer, String> targets = new HashMap<Integer, String>();
		targets.put(0x42a5f5, BannerToCourseActivity.class.getName());
		targets.put(0x66bb6a, "http://www.campus-portal.example/Uploads/spring.html");
		targets.put(0xffa726, "http://www.campus-portal.example/Uploads/contest.html");

		MainActivity main = main();
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		banner.setCurrentItem(1, false);
		// Item 1 with three pictures leaves all three pages attached to the pager at once.
		assertEquals(3, banner.getChildCount());
		for (int i = 0; i < banner.getChildCount(); i++) {
			ImageView page = (ImageView) banner.getChildAt(i);
			// Masking with 0xffffff drops the alpha byte so the pixel compares with the RGB keys
			// of targets.
			int colour = ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff;
			page.performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			String url = opened.getStringExtra("toUrl");
			// remove takes each colour's target only once, so a picture shown on the wrong page,
			// or a colour met twice, fails here.
			assertEquals(targets.remove(colour), url != null ? url : opened.getComponent().getClassName());
		}
		// An empty map means each of the three banners was reached exactly once.
		assertTrue(targets.isEmpty());
	}

	@Test
	public void headlineNews() throws Exception {
		MainActivity main = main();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.homepage_notice_vf);
		// The flipper's current headline is not fixed, so the expected view count depends on which
		// id was opened: 1024 for 11, 512 for 12 and 2048 otherwise.
		flipper.getCurrentView().performClick();
		NewsActivity news = next(main, NewsActivity.class);
		String id = news.getIntent().getStringExtra("id");
		assertTrue(text(news, R.id.wvCount).endsWith("浏览" + ("11".equals(id) ? "1024" : "12".equals(id) ? "512" : "2048")
				+ "次"));
		// The article body is loaded as HTML data, so it has to start with a paragraph tag.
		assertTrue(shadowOf((android.webkit.WebView) news.findViewById(R.id.webNews)).getLastLoadDataWithBaseURL().data
				.startsWith("<p>"));

		// Without an author in the first news item the detail load fails, and reopening the same
		// intent shows the failure toast.
		backend.data.getJSONArray("news").getJSONObject(0).remove("author");
		open(NewsActivity.class, news.getIntent());
		assertEquals("头条信息加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchByKeyword() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.main_search_textview).performClick();
		SearchChangeActivity change = next(main, SearchChangeActivity.class);
		((EditText) change.findViewById(R.id.search_keyword_edittext)).setText("英语");
		change.findViewById(R.id.search_tag_imageview).performClick();
		SearchResultActivity result = next(change, SearchResultActivity.class);
		assertEquals(2, rows(result, R.id.course_listview));
		assertEquals(1, rows(result, R.id.organization_listview));
		assertEquals(0, rows(result, R.id.teacher_listview));
		result.findViewById(R.id.search_result_organization_textview).performClick();
		// Tapping the organisation heading moves the result pager to page 2.
		assertEquals(2, ((ViewPager) result.findViewById(R.id.search_result_viewpager)).getCurrentItem());
	}

	@Test
	public void filterOrganizationsBySubjectAndArea() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.main_title_find).performClick();
		ShaiXuanOrganizationActivity filter = next(main, ShaiXuanOrganizationActivity.class);
		ListView list = (ListView) filter.findViewById(R.id.shaixuanresult);
		// The unfiltered list holds 12 organisations, and the subject spinner offers 7 choices.
		assertEquals(12, list.getAdapter().getCount());
		Spinner subject = (Spinner) filter.findViewById(R.id.organization_shaixuan_subject);
		Spinner area = (Spinner) filter.findViewById(R.id.organization_shaixuan_area);
		assertEquals(7, subject.getAdapter().getCount());
		subject.setSelection(1);
		filter.findViewById(R.id.shaixuan_submit).performClick();
		settle();
		// The first subject leaves 2 organisations; adding the first area narrows them to 1, and
		// the second filter works on top of the first.
		assertEquals(2, list.getAdapter().getCount());
		area.setSelection(1);
		filter.findViewById(R.id.shaixuan_submit).performClick();
		settle();
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// That organisation opens with id "1".
		assertEquals("1", next(filter, OrganizationDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void theLaunchAdvertThenTheMainScreen() throws Exception {
		AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class).setup().get();
		settle();
		// The advert picture must have loaded before it is tapped.
		assertNotNull(((ImageView) advert.findViewById(R.id.iv_advert)).getDrawable());
		advert.findViewById(R.id.iv_advert).performClick();
		// A tap queues two screens, the advert's page first and then the main screen, and finishes
		// the advert.
		assertEquals("http://www.campus-portal.example/Uploads/spring.html",
				shadowOf(advert).getNextStartedActivity().getStringExtra("toUrl"));
		assertEquals(MainActivity.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
		assertTrue(advert.isFinishing());

		AdvertActivity waited = Robolectric.buildActivity(AdvertActivity.class).setup().get();
		settle();
		// Left alone, the advert starts nothing while settling; 3 more seconds on the looper clock
		// are needed for it to hand over to the main screen.
		assertEquals(null, shadowOf(waited).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), shadowOf(waited).getNextStartedActivity().getComponent().getClassName());

		// With no advert in the server data, the screen goes straight to the main screen and
		// finishes.
		backend.data.remove("advert");
		AdvertActivity none = Robolectric.buildActivity(AdvertActivity.class).setup().get();
		settle();
		assertEquals(MainActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
		assertTrue(none.isFinishing());
	}
}
