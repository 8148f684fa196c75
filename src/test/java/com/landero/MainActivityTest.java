/*
 * Checks the main screen's tabs against the data the test backend serves: the home tab's banners,
 * tiles and lists, how the home tab copes with empty or broken data, the paging of the
 * organization and teacher lists, and the circle and my tabs. Most tests edit backend.data before
 * start() builds the activity, so the screen loads the changed data. The list tests count data
 * rows through rows() and pull the lists with pullUp and pullDown, calling settle() after each
 * pull. One test counts the threads the screen starts and checks that they end once the activity
 * is destroyed.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landero.activity.LoginActivity;
import com.landero.activity.MainActivity;
import com.landero.backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainActivityTest extends AppTestCase {

	private MainActivity start() throws Exception {
		// setup() runs create, start and resume, and visible() attaches the window so isShown
		// checks can pass. Callers read loaded data right after start(), so settle() runs here
		// once.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		settle();
		return activity;
	}

	/** Rows of a pull-to-refresh list, less the header row the library adds. */
	private static int rows(Activity a, int id) {
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// Header and footer rows are subtracted: an adapter count of 12 with one header and one
		// footer gives 10 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void homeTabShowsWhatTheServerHolds() throws Exception {
		MainActivity a = start();
		assertNotNull(((ViewPager) a.findViewById(R.id.vp)).getAdapter());
		// ll_tag holds one dot per banner, three for the served banners.
		assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.ll_tag)).getChildCount());
		assertEquals("启明星英语", text(a, R.id.home_remen_jigou_1));
		assertEquals("博学数学", text(a, R.id.home_remen_jigou_2));
		assertEquals("彩虹美术", text(a, R.id.home_remen_jigou_3));
		assertEquals("启明星英语", text(a, R.id.home_hongbao_list_name_left));
		assertEquals("剩余50", text(a, R.id.home_hongbao_list_shengyu_count_right));
		assertEquals("王芳", text(a, R.id.home_guess_like_teacher_name_left));
		assertEquals("李强", text(a, R.id.home_guess_like_teacher_name_right));
		ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.homepage_notice_vf);
		// The notice flipper must have at least one child.
		assertTrue(flipper.getChildCount() > 0);
		assertTrue(rows(a, R.id.course_listview) > 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.course_listview).getVisibility());
	}

	@Test
	public void aFailedHomeLoadShowsItsMessage() throws Exception {
		// An empty institutions array leaves no hot organizations to show. The extra banner points
		// at a picture the backend cannot supply.
		backend.data.put("institutions", new org.json.JSONArray());
		backend.data.getJSONArray("banners").put(new JSONObject().put("id", "4")
				.put("icon", "http://www.campus-portal.example/Uploads/missing.png").put("url", "baijiaqihua"));
		MainActivity a = start();
		assertTrue(ShadowToast.showedToast("附近没有热门机构"));
		// With no organizations loaded, tapping the first tile starts nothing.
		a.findViewById(R.id.layout_remenjigou_home_1).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// a banner whose picture cannot be had leaves its page empty; the others still show
		assertNotNull(((ViewPager) a.findViewById(R.id.vp)).getAdapter());
		// The broken banner still adds a dot, making four with the three served ones.
		assertEquals(4, ((android.view.ViewGroup) a.findViewById(R.id.ll_tag)).getChildCount());
	}

	@Test
	public void aHomeWithOneRedPacketAndOneTeacherFillsTheLeftTiles() throws Exception {
		// The second red packet is hidden from the index and the teachers are cut to one, so only
		// the left tiles have data.
		backend.data.getJSONArray("hongbao").getJSONObject(1).put("is_show_index", "0");
		JSONArray teachers = backend.data.getJSONArray("teachers");
		// JSONArray.remove shifts later entries down, so removing index 1 until the length is 1
		// keeps only the first teacher.
		while (teachers.length() > 1) {
			teachers.remove(1);
		}
		MainActivity a = start();
		assertEquals("启明星英语", text(a, R.id.home_hongbao_list_name_left));
		// The right red packet tile, now empty, answers a tap with the none-available toast.
		a.findViewById(R.id.layout_gift_right).performClick();
		assertEquals("当前没有红包可以领取哦！", ShadowToast.getTextOfLatestToast());
		assertEquals("王芳", text(a, R.id.home_guess_like_teacher_name_left));
		// The right teacher tile has no teacher, so tapping it starts no activity.
		a.findViewById(R.id.layout_guess_like_teacher_right).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void leavingTheMainScreenStopsItsBannerAndHeadlineThreads() throws Exception {
		// Snapshot of the live threads taken before the activity exists, so only threads the
		// activity starts are counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
		settle();
		List<Thread> started = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Keeps the new threads named like java.util.Timer's threads (Timer-n) or of a nested
			// class ending in $MyThread, and exactly two must be found.
			if (!before.contains(t) && (t.getName().startsWith("Timer") || t.getClass().getName().endsWith("$MyThread"))) {
				started.add(t);
			}
		}
		assertEquals(2, started.size());
		// Runs the lifecycle through to destroy, then gives each thread up to six seconds to end
		// and fails with that thread's name if it is still alive.
		main.pause().stop().destroy();
		for (Thread t : started) {
			t.join(6000);
			assertFalse(t.getName(), t.isAlive());
		}
	}

	@Test
	public void organizationTabPagesOnPullUpAndSendsTheLocation() throws Exception {
		// The last known GPS fix is set on the shadow LocationManager before start(), so it is
		// already there when the screen asks for a location.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.31);
		here.setLongitude(120.18);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainActivity a = start();
		a.findViewById(R.id.main_tab_organization_layout).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem());
		// The first page holds 10 organizations.
		assertEquals(10, rows(a, R.id.organization_listview));
		// nearest first: the server measured from the place the app sent
		assertEquals("乐学教育", ((com.landero.model.Organization) ((PullToRefreshListView) a
				.findViewById(R.id.organization_listview)).getRefreshableView().getAdapter().getItem(1)).getName());
		// The first pull-up adds the last two organizations, giving 12. A second pull-up finds no
		// more, and the count stays at 12.
		pullUp((PullToRefreshListView) a.findViewById(R.id.organization_listview));
		settle();
		assertEquals(12, rows(a, R.id.organization_listview));
		pullUp((PullToRefreshListView) a.findViewById(R.id.organization_listview));
		settle();
		assertEquals(12, rows(a, R.id.organization_listview));
		// a pull-down shows the first page as the server holds it now
		for (int i = 0; i < backend.data.getJSONArray("institutions").length(); i++) {
			JSONObject o = backend.data.getJSONArray("institutions").getJSONObject(i);
			if ("乐学教育".equals(o.getString("name"))) {
				o.put("name", "乐学教育中心");
			}
		}
		pullDown((PullToRefreshListView) a.findViewById(R.id.organization_listview));
		settle();
		// The pull-down replaces the 12 rows with the 10 of the first page rather than adding to
		// them.
		assertEquals(10, rows(a, R.id.organization_listview));
		assertEquals("乐学教育中心", ((com.landero.model.Organization) ((PullToRefreshListView) a
				.findViewById(R.id.organization_listview)).getRefreshableView().getAdapter().getItem(1)).getName());
	}

	@Test
	public void teacherTabPagesOnPullUpAndRefreshesOnPullDown() throws Exception {
		MainActivity a = start();
		a.findViewById(R.id.main_tab_teacher_layout).performClick();
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.teacher_listview);
		assertEquals(10, rows(a, R.id.teacher_listview));
		// with the server away a pull-up ends in its message, and the next one asks for that page again
		backend.stop();
		pullUp(list);
		settle();
		// The failed pull-up must still leave the refreshing state.
		assertFalse(list.isRefreshing());
		backend = Backend.start();
		pullUp(list);
		settle();
		// After the restart one pull-up brings 12 rows, two more than the first page.
		assertEquals(12, rows(a, R.id.teacher_listview));
		// The first teacher is renamed on the server; a pull-down must show the new name at
		// adapter position 1.
		backend.data.getJSONArray("teachers").getJSONObject(0).put("name", "王芳芳");
		pullDown(list);
		settle();
		assertEquals(10, rows(a, R.id.teacher_listview));
		assertEquals("王芳芳", ((com.landero.model.Teacher) list.getRefreshableView().getAdapter().getItem(1)).getName());
	}

	@Test
	public void circleTabShowsItsEntriesAndMyTabIsSignedOut() throws Exception {
		MainActivity a = start();
		// isShown needs the view and each of its ancestors to be visible, so these checks hold
		// only while the circle tab's page is on screen.
		a.findViewById(R.id.main_tab_quanzi_layout).performClick();
		for (int id : new int[] { R.id.quanzi_gonggao_layout, R.id.quanzi_zuoye_layout,
				R.id.quanzi_gongxiang_layout, R.id.quanzi_kechengbiao_layout }) {
			assertTrue(a.findViewById(id).isShown());
		}
		a.findViewById(R.id.main_tab_my_layout).performClick();
		// The my tab is pager item 4.
		assertEquals(4, ((ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem());
		// Signed out, the account line shows the login prompt, the logout button is GONE, and
		// tapping the account line starts LoginActivity.
		assertEquals("<-点击登录->", text(a, R.id.my_account_textview));
		assertEquals(View.GONE, a.findViewById(R.id.logout_button).getVisibility());
		a.findViewById(R.id.my_account_textview).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
