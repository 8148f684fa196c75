/*
 * Drives the course, organization and teacher detail screens the way a user reaches them, by
 * tapping a row of a list on the main screen or on the collections screen, then checks the text
 * each screen shows and the intents its buttons start. Each test builds the main screen with
 * main(), taps a row through tapRow, opens the intent that tap started with open(), and reads
 * views with text(). The collection tests sign in first. The last test stops the shared backend
 * and puts a newly started one back in the field before it returns.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landero.activity.CourseDetailActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.MyCollectionActivity;
import com.landero.activity.OrganizationDetailActivity;
import com.landero.activity.TeacherDetailActivity;
import com.landero.backend.Backend;
import com.landero.util.HTTPHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTestCase {
	/** Taps row i (from 0) of a pull-to-refresh list, as a user does, and returns what it started. */
	private static Intent tapRow(Activity a, View root, int listId, int i) {
		// Clicks go to the inner ListView that getRefreshableView returns, not to the
		// pull-to-refresh wrapper around it.
		ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
		// The list's header rows take positions too, so row i is shifted by getHeaderViewsCount():
		// with one header, row 1 is position 2. The null argument stands in for the row view.
		list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
		// The shadow records each started intent and this takes the next one, or null if the tap
		// started nothing.
		return shadowOf(a).getNextStartedActivity();
	}
	@Test
	public void courseDetailFromTheHomeList() throws Exception {
		MainActivity main = main();
		CourseDetailActivity d = open(CourseDetailActivity.class,
				tapRow(main, main.getWindow().getDecorView(), R.id.course_listview, 1));
		assertEquals("新概念英语一册", text(d, R.id.course_detail_name_textview));
		assertEquals("1300元", text(d, R.id.course_detail_price_textview));
		assertEquals("17人已报名，限15人", text(d, R.id.course_detail_number_textview));
		assertEquals("16课时（查看课程安排）", text(d, R.id.course_detail_course_count_textview));
		assertEquals("杭州市上城区文三路17号", text(d, R.id.course_detail_top_address));
		assertEquals("李强", text(d, R.id.course_detail_teacher_name_textview));
		assertEquals("1999-2003 浙江大学",
				text(d, R.id.course_detail_teacher_education_textview));
		// The call button uses ACTION_DIAL, which opens the dialer with the number filled in
		// rather than placing a call, so only the action and the tel: data are checked.
		d.findViewById(R.id.course_detail_call_textview).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());
	}

	@Test
	public void organizationDetailFromTheOrganizationList() throws Exception {
		MainActivity main = main();
		OrganizationDetailActivity d = open(OrganizationDetailActivity.class,
				tapRow(main, main.getWindow().getDecorView(), R.id.organization_listview, 0));
		assertEquals("启明星英语", text(d, R.id.organization_detail_name_textview));
		// The course count is read through an id named for the course screen, which this
		// organization layout also uses.
		assertEquals("共2个课程", text(d, R.id.course_detail_course_count_textview));
		assertEquals("启明星英语春季班开始报名（2026-03-01）", text(d, R.id.organization_detail_notice_content_textview));
		// This course list is a plain ListView with no header, so position 1 is the second course,
		// and its intent carries course_id 13.
		ListView courses = (ListView) d.findViewById(R.id.organization_youhui_course);
		assertEquals(2, courses.getAdapter().getCount());
		courses.performItemClick(null, 1, 0);
		Intent course = shadowOf(d).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("13", course.getStringExtra("course_id"));
		// Tapping the right tab must make its panel visible.
		d.findViewById(R.id.organizatino_right).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.organizatino_right_jiaoxuehuanjing).getVisibility());
		d.findViewById(R.id.organization_detail_call_imageview).performClick();
		assertEquals("tel:0571-88000001", shadowOf(d).getNextStartedActivity().getDataString());
	}

	@Test
	public void teacherDetailFromTheTeacherList() throws Exception {
		MainActivity main = main();
		TeacherDetailActivity d = open(TeacherDetailActivity.class,
				tapRow(main, main.getWindow().getDecorView(), R.id.teacher_listview, 1));
		assertEquals("李强", text(d, R.id.teacher_detail_name_textview));
		assertEquals("硕士", text(d, R.id.teacher_detail_xueli));
		// The pattern accepts either of two ages, 44 or 45, each followed by the age suffix.
		assertTrue(text(d, R.id.teacher_detail_age).matches("4[45]岁"));
		// The timetable layout holds one block, and inside it course_time_content_layout holds two
		// rows.
		ViewGroup timetable = (ViewGroup) d.findViewById(R.id.teacher_detail_course_layout);
		assertEquals(1, timetable.getChildCount());
		ViewGroup rows = (ViewGroup) timetable.findViewById(R.id.course_time_content_layout);
		assertEquals(2, rows.getChildCount());
		// Looked up from the whole activity, this id gives the first matching view in the tree,
		// which is the date of the first timetable row.
		assertEquals("周六", text(d, R.id.course_time_item_date_textview));
	}

	@Test
	public void collectAndUncollectFromADetailScreen() throws Exception {
		// The same intent opens the screen three times: signed out, then signed in, then again to
		// read the state the server kept.
		Intent intent = new Intent().putExtra("course_id", "3").putExtra("course_name", "小学奥数")
				.setClassName("com.landero", CourseDetailActivity.class.getName());
		CourseDetailActivity signedOut = open(CourseDetailActivity.class, intent);
		// Signed out, a tap on the collection button only shows the login prompt toast.
		signedOut.findViewById(R.id.course_detail_collection_layout).performClick();
		assertEquals("亲！你还没有登录哦，赶快去登录吧！", ShadowToast.getTextOfLatestToast());

		signIn("13800000007");
		CourseDetailActivity d = open(CourseDetailActivity.class, intent);
		assertEquals("收藏", text(d, R.id.course_detail_collection_layout));
		d.findViewById(R.id.course_detail_collection_layout).performClick();
		// The label is checked only after settle(), once the collect request has been let run.
		settle();
		assertEquals("已收藏", text(d, R.id.course_detail_collection_layout));
		// A new activity shows the collected label from the start, so that state comes from the
		// backend, not from the first activity.
		CourseDetailActivity again = open(CourseDetailActivity.class, intent);
		assertEquals("已收藏", text(again, R.id.course_detail_collection_layout));
		// A second tap toggles the collection back, restoring the first label and showing the
		// cancel toast.
		again.findViewById(R.id.course_detail_collection_layout).performClick();
		settle();
		assertEquals("收藏", text(again, R.id.course_detail_collection_layout));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myCollectionsListWhatWasCollected() throws Exception {
		signIn("13800000008");
		// The collections are added by direct HTTP calls for user 1001, not through the UI. Type 1
		// with id 5, type 3 with id 503 and type 2 with id 4 later appear on the course, teacher
		// and organization pages.
		String base = "http://www.school-api.example/index.php?m=Admin&c=Mstu&a=addCollection&user_id=1001";
		HTTPHelper.executeHttpGet(base + "&type=1&type_id=5", null);
		HTTPHelper.executeHttpGet(base + "&type=3&type_id=503", null);
		HTTPHelper.executeHttpGet(base + "&type=2&type_id=4", null);
		MainActivity main = main();
		main.findViewById(R.id.my_order_collection).performClick();
		MyCollectionActivity c = open(MyCollectionActivity.class, shadowOf(main).getNextStartedActivity());
		// Page 0 of the pager holds the course list; searching from that page keeps the lookup
		// inside it.
		View courses = ((ViewPager) c.findViewById(R.id.collection_result_viewpager)).getChildAt(0);
		ListView courseList = ((PullToRefreshListView) courses.findViewById(R.id.course_listview)).getRefreshableView();
		// Builds the first data row's view straight from the adapter, at the position just past
		// the header, and reads its enrolment text.
		assertEquals("23人已报名", ((TextView) courseList.getAdapter().getView(courseList.getHeaderViewsCount(), null, courseList)
				.findViewById(R.id.course_list_item_apply_info_textview)).getText().toString());
		assertEquals(CourseDetailActivity.class.getName(),
				tapRow(c, courses, R.id.course_listview, 0).getComponent().getClassName());
		// Tapping the teacher tab moves the pager to item 1.
		c.findViewById(R.id.collection_result_teacher_textview).performClick();
		assertEquals(1, ((ViewPager) c.findViewById(R.id.collection_result_viewpager)).getCurrentItem());
		// The teacher and organization lists are found from the whole window, and each row's
		// intent carries the collected id under the key id.
		Intent teacher = tapRow(c, c.getWindow().getDecorView(), R.id.teacher_listview, 0);
		assertEquals("503", teacher.getStringExtra("id"));
		Intent organization = tapRow(c, c.getWindow().getDecorView(), R.id.organization_listview, 0);
		assertEquals("4", organization.getStringExtra("id"));

		// with the server away, a pull-down ends in its message and the list stops showing that it loads
		backend.stop();
		// Both lists are pulled down in turn against the same stopped backend.
		for (int id : new int[] { R.id.teacher_listview, R.id.organization_listview }) {
			PullToRefreshListView list = (PullToRefreshListView) c.findViewById(id);
			pullDown(list);
			settle();
			assertFalse(list.isRefreshing());
		}
		// A newly started Backend replaces the stopped one, so the backend field again holds a
		// running server.
		backend = Backend.start();
	}
}
