/*
 * Tests the circle tab, whose entries show notices, homework, shared files and the timetable for
 * the signed-in user's courses. enrolled registers, signs in and gets the user into courses 1 and
 * 14 through server calls, and fromCircleTab reaches each screen as a user would. Lists are
 * checked by asking the adapter for rows directly; reused draws one row into another row's view to
 * prove that empty fields overwrite old text.
 */
package com.landero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landero.activity.AttachmentActivity;
import com.landero.activity.CourseDetailActivity;
import com.landero.activity.CourseScheduleActivity;
import com.landero.activity.MainActivity;
import com.landero.activity.NoticeActivity;
import com.landero.activity.TaskActivity;
import com.landero.util.HTTPHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CircleTest extends AppTestCase {

	/** Signs in and pays for courses 1 and 14, whose circles the user then sees. */
	private void enrolled() throws Exception {
		signIn("13800000041");
		String base = "http://www.school-api.example/index.php?m=Admin&c=Mstu&a=";
		// Course 14 is ordered with pay type 0 and amount 0, while course 1 goes through a paid
		// order whose pay id is then reported as paid.
		HTTPHelper.executeHttpGet(base + "addCourseOrder1&uid=1001&course_id=14&nums=1&pay_type=0&amount=0", null);
		backend.notifyPaid(new JSONObject(HTTPHelper.executeHttpGet(base + "addCourseOrder&uid=1001&course_id=1&nums=1",
				null).getResult()).getJSONObject("result").getString("pay_id"));
	}

	/** Opens a circle entry from the circle tab, as a user does. */
	private <T extends Activity> T fromCircleTab(int entry, Class<T> type) throws Exception {
		// A new main screen is built on each call, so it reflects the sign-in state at that
		// moment.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.main_tab_quanzi_layout).performClick();
		main.findViewById(entry).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	private static String row(ListView list, int position, int id) {
		// Passing null as the convertView makes the adapter inflate a fresh row.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** The text of a row drawn in the reused view of another row, as a scrolling list does. */
	private static String reused(ListView list, int from, int position, int id) {
		// Row "from" is drawn first and its view is then handed back for "position", as a
		// scrolling list recycles views.
		View row = list.getAdapter().getView(from, null, list);
		return ((TextView) list.getAdapter().getView(position, row, list).findViewById(id)).getText().toString();
	}

	@Test
	public void noticesOfMyCourses() throws Exception {
		fromCircleTab(R.id.quanzi_gonggao_layout, NoticeActivity.class);
		// Opened before sign-in, the notice screen shows the not-logged-in toast.
		assertEquals("亲！你还没有登录哦，赶快去登录吧！", ShadowToast.getTextOfLatestToast());
		enrolled();
		NoticeActivity notices = fromCircleTab(R.id.quanzi_gonggao_layout, NoticeActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.notice_listview);
		// Notices of the two enrolled courses give 2 rows, the first with its title and date.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("少儿英语启蒙下周停课一次", row(list, 0, R.id.notice_item_title_textview));
		assertEquals("2027-03-01", row(list, 0, R.id.notice_item_time_textview));
	}

	@Test
	public void homeworkShowsItsCourse() throws Exception {
		enrolled();
		TaskActivity tasks = fromCircleTab(R.id.quanzi_zuoye_layout, TaskActivity.class);
		assertEquals("作业", text(tasks, R.id.notice_list_title_textview));
		ListView list = (ListView) tasks.findViewById(R.id.notice_listview);
		assertEquals(2, list.getAdapter().getCount());
		// Each homework row names its course; row 1 belongs to a different course than row 0.
		assertEquals("公开体验课", row(list, 1, R.id.notice_item_course_textview));
	}

	@Test
	public void sharedFiles() throws Exception {
		enrolled();
		// An extra share for course 1 with an empty name becomes the third and last row.
		backend.data.getJSONArray("shares").put(new JSONObject().put("course_id", "1").put("name", "")
				.put("url", "http://www.campus-portal.example/Uploads/notes1b.pdf").put("uploaduser", "王芳"));
		AttachmentActivity files = fromCircleTab(R.id.quanzi_gongxiang_layout, AttachmentActivity.class);
		ListView list = (ListView) files.findViewById(R.id.notice_listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("少儿英语启蒙讲义.pdf", row(list, 0, R.id.notice_item_course_textview));
		assertEquals("王芳", row(list, 0, R.id.notice_item_time_textview));
		// Drawing that last row into row 0's view must leave the name empty instead of keeping row
		// 0's file name.
		assertEquals("", reused(list, 0, 2, R.id.notice_item_course_textview));
	}

	@Test
	public void myTimetableRowsOpenAndClose() throws Exception {
		enrolled();
		CourseScheduleActivity schedule = fromCircleTab(R.id.quanzi_kechengbiao_layout, CourseScheduleActivity.class);
		ListView list = (ListView) schedule.findViewById(R.id.course_schedule_listview);
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Rows start collapsed; tapping the switch image expands row 0, and redrawing the same
		// view keeps it expanded.
		assertEquals(View.GONE, row.findViewById(R.id.course_schedule_detail_layout).getVisibility());
		row.findViewById(R.id.course_schedule_switch_imageview).performClick();
		row = list.getAdapter().getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.course_schedule_detail_layout).getVisibility());
		assertEquals("王芳", row(list, 0, R.id.course_schedule_teacher_textview));
	}

	@Test
	public void aCoursesArrangementFromItsDetail() throws Exception {
		// A third lesson for course 3 with an empty field name is added before the detail screen
		// loads.
		backend.data.getJSONArray("lessons").put(new JSONObject().put("course_id", "3").put("smallname", "第3课")
				.put("teachingdate", "2027-03-23").put("start_time", "09:00").put("end_time", "10:30").put("field_name", ""));
		CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, new Intent()
				.putExtra("course_id", "3").putExtra("course_name", "小学奥数")).setup().get();
		settle();
		// Tapping the lesson count opens the timetable of this one course.
		course.findViewById(R.id.course_detail_course_count_textview).performClick();
		CourseScheduleActivity schedule = Robolectric.buildActivity(CourseScheduleActivity.class,
				shadowOf(course).getNextStartedActivity()).setup().get();
		settle();
		ListView list = (ListView) schedule.findViewById(R.id.course_schedule_listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("小学奥数", row(list, 0, R.id.course_schedule_name_textview));
		// Each row shows the course name taken from the intent and the lesson's times joined as
		// start至end; the redrawn third row's empty field name must clear the old text.
		assertEquals("09:00至10:30", row(list, 0, R.id.course_schedule_teacher_textview));
		assertEquals("", reused(list, 0, 2, R.id.course_schedule_class_textview));
	}
}
