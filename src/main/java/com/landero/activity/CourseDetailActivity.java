/*
 * Shows one course, named by the course_id extra. onCreate shows the passed name at once, wires
 * the buttons, attaches a CollectSwitch and fetches the course; show fills the screen and keeps
 * the course in a field. onClick reads that field, so calling, ordering and the red-packet list do
 * nothing until the fetch has succeeded, while back and the schedule need only the id.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.Course;
import com.landero.model.Teacher;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetCourseAsyncTask;
import com.landero.util.ImageUtil;
import com.landero.util.NormalApplication;

import java.util.HashMap;

/** A course: picture, name, price, counts, address, phone, content and its teacher; call, collect. */
public class CourseDetailActivity extends Activity implements View.OnClickListener {

	private String courseId;
	/**
	 * Null until the course task succeeds; every button that needs the price, phone or
	 * organization checks it first.
	 */
	private Course course;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail);
		courseId = getIntent().getStringExtra("course_id");
		// The name from the extra fills the title before the fetch returns; show later overwrites
		// it with the server's name.
		setText(R.id.course_detail_name_textview, getIntent().getStringExtra("course_name"));
		findViewById(R.id.course_detail_back_textview).setOnClickListener(this);
		findViewById(R.id.course_detail_call_textview).setOnClickListener(this);
		findViewById(R.id.course_redpacket_imageview).setOnClickListener(this);
		findViewById(R.id.course_detail_order_textview).setOnClickListener(this);
		findViewById(R.id.course_detail_course_count_textview).setOnClickListener(this);
		// The collect button looks up and toggles this course under the course type code.
		new CollectSwitch(this, findViewById(R.id.course_detail_collection_layout), CollectSwitch.COURSE, courseId);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", courseId);
		new GetCourseAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<Course>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<Course> result) {
				show(result.getResult());
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<Course> result) {
				Toast.makeText(CourseDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}

	private void setText(int id, CharSequence text) {
		((TextView) findViewById(id)).setText(text);
	}

	private void show(Course c) {
		course = c;
		ImageView image = (ImageView) findViewById(R.id.course_detail_top_imageview);
		// An empty image URL shows the built-in placeholder instead of loading anything.
		if (TextUtils.isEmpty(c.getImage())) {
			image.setImageResource(R.drawable.img_kecheng_null);
		} else {
			ImageUtil.loadImage(c.getImage(), image, this);
		}
		setText(R.id.course_detail_top_name, c.getName());
		setText(R.id.course_detail_top_address, c.getAddress());
		setText(R.id.course_detail_top_teltephone_textview, c.getPhone());
		setText(R.id.course_detail_name_textview, c.getName());
		setText(R.id.course_detail_luilangliang_count, c.getViews() + "次");
		setText(R.id.course_detail_course_count_textview, c.getNums() + "课时（查看课程安排）");
		// Counts are joined into fixed text: 12 enrolled with a limit of 30 shows as 12人已报名，限30人.
		setText(R.id.course_detail_number_textview, c.getJiaofei_nums() + "人已报名，限" + c.getMaxperson() + "人");
		setText(R.id.course_detail_price_textview, c.getPrice() + "元");
		setText(R.id.course_detail_content_textview, c.getContent());
		Teacher t = c.getTeacher();
		// The teacher block is hidden when the course has no teacher, and its fields are filled
		// only when one is present.
		findViewById(R.id.course_teacher_linearlayout).setVisibility(t == null ? View.GONE : View.VISIBLE);
		if (t != null) {
			ImageUtil.loadImage(t.getHeader(), (ImageView) findViewById(R.id.course_detail_teacher_header_imageview), this);
			setText(R.id.course_detail_teacher_name_textview, t.getName());
			setText(R.id.course_detail_teacher_info_textview, t.getContent());
			// Education and work go through TeacherDetailActivity.lines, the same formatting the
			// teacher screen uses.
			setText(R.id.course_detail_teacher_education_textview, TeacherDetailActivity.lines(t.getEducation()));
			setText(R.id.course_detail_teacher_work_textview, TeacherDetailActivity.lines(t.getWork()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_detail_back_textview:
			finish();
			break;
		case R.id.course_detail_call_textview:
			// Dialling waits for the fetched phone; a tap before that does nothing.
			if (course != null) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + course.getPhone())));
			}
			break;
		case R.id.course_detail_order_textview:
			// Ordering needs a signed-in user first and then the fetched course.
			if (TextUtils.isEmpty(NormalApplication.getInstance().getSignedInUser().getUid())) {
				Toast.makeText(this, "亲！你还没有登录哦，赶快去登录吧！", Toast.LENGTH_SHORT).show();
			} else if (course != null) {
				// a course that costs nothing is enrolled in without payment
				boolean free = Double.parseDouble(course.getPrice()) == 0;
				// A price of 0 or 0.00 parses to zero and opens the free enrolment screen; any
				// other price opens the paid one, each with the same four extras.
				startActivity(new Intent(this, free ? SendOrderZeroActivity.class : SendOrderActivity.class)
						.putExtra("course_id", courseId).putExtra("course_name", course.getName())
						.putExtra("price", course.getPrice()).putExtra("organization_id", course.getOrganization_id()));
			}
			break;
		case R.id.course_detail_course_count_textview:
			startActivity(new Intent(this, CourseScheduleActivity.class).putExtra("course_id", courseId));
			break;
		case R.id.course_redpacket_imageview:
			if (course != null) {
				// The coupon list needs the organization from the fetched course as well as the
				// id.
				startActivity(new Intent(this, CourseCouponActivity.class).putExtra("course_id", courseId)
						.putExtra("organization_id", course.getOrganization_id()));
			}
			break;
		}
	}
}
