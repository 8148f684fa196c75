/*
 * Opens on the teacher id passed as "id", links the collect icon through CollectSwitch, and
 * fetches the full teacher with GetTeacherAsyncTask. show() then fills every view and keeps the
 * teacher for booking. The order button needs a signed-in user and a loaded teacher with courses.
 * It then opens TeacherOrderActivity with the teacher's id, name, course and a lesson price.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.Course;
import com.landero.model.Teacher;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetTeacherAsyncTask;
import com.landero.util.ImageUtil;
import com.landero.util.NormalApplication;
import com.landero.util.TimeUtils;
import com.landero.view.CourseTimeView;

import java.util.HashMap;

/**
 * A teacher: picture, subject, price, age, education, work, introduction and the timetable of each
 * course; collect.
 */
public class TeacherDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Null until the fetch succeeds; the order button does nothing while it is null.
	 */
	private Teacher teacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_detail);
		String id = getIntent().getStringExtra("id");
		// The certified badge follows the caller's "renzheng" extra, not the fetched teacher, and
		// stays hidden unless that extra is "1".
		if ("1".equals(getIntent().getStringExtra("renzheng"))) {
			findViewById(R.id.teacher_detail_renzheng_imageiew).setVisibility(View.VISIBLE);
			findViewById(R.id.teacher_detail_renzheng_textview).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.teacher_detail_back_textview).setOnClickListener(this);
		findViewById(R.id.teacher_detail_order_button).setOnClickListener(this);
		new CollectSwitch(this, findViewById(R.id.teacher_detail_collection_imageview), CollectSwitch.TEACHER, id);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		new GetTeacherAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<Teacher>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<Teacher> result) {
				show(result.getResult());
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<Teacher> result) {
				Toast.makeText(TeacherDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}

	/** The entries one per line; none gives "". */
	static String lines(String[] entries) {
		return entries == null ? "" : TextUtils.join("\n", entries);
	}

	private void setText(int id, CharSequence text) {
		((TextView) findViewById(id)).setText(text);
	}

	private void show(Teacher t) {
		teacher = t;
		ImageView header = (ImageView) findViewById(R.id.teacher_detail_header_imageview);
		// Without a picture URL, a default drawable is chosen by sex, with "1" getting
		// teacher_headimage1.
		if (TextUtils.isEmpty(t.getHeader())) {
			header.setImageResource("1".equals(t.getSex()) ? R.drawable.teacher_headimage1 : R.drawable.teacher_headimage);
		} else {
			ImageUtil.loadImage(t.getHeader(), header, this);
		}
		setText(R.id.teacher_detail_name_textview, t.getName());
		setText(R.id.teacher_detail_course_textview, t.getCourse());
		setText(R.id.teacher_detail_price_textview, t.getPrice_text());
		((ImageView) findViewById(R.id.teacher_detail_age_image))
				.setImageResource("1".equals(t.getSex()) ? R.drawable.man : R.drawable.woman);
		// Age comes from the time elapsed since the birthday. A birthday that gives 0 leaves the
		// age blank.
		long born = TimeUtils.getSeconds(String.valueOf(t.getBirthday()));
		setText(R.id.teacher_detail_age, born == 0 ? "" : TimeUtils.getAge(System.currentTimeMillis() - born) + "岁");
		setText(R.id.teacher_detail_xueli, t.getXueli());
		setText(R.id.teacher_detail_info_textview, t.getContent());
		// lines() returns "" for a missing array, so missing education or work shows empty.
		setText(R.id.teacher_detail_education_textview, lines(t.getEducation()));
		setText(R.id.teacher_detail_work_textview, lines(t.getWork()));
		LinearLayout timetable = (LinearLayout) findViewById(R.id.teacher_detail_course_layout);
		// One CourseTimeView is appended per course. The layout is not cleared first, so each call
		// to show() adds rows.
		if (t.getCourses() != null) {
			for (Course course : t.getCourses()) {
				CourseTimeView view = new CourseTimeView(this);
				view.setCourse(course);
				timetable.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Apart from back, the order button is the only view that uses this listener.
		if (v.getId() == R.id.teacher_detail_back_textview) {
			finish();
		} else if (TextUtils.isEmpty(NormalApplication.getInstance().getSignedInUser().getUid())) {
			Toast.makeText(this, "亲！你还没有登录哦，赶快去登录吧！", Toast.LENGTH_SHORT).show();
		} else if (teacher != null && teacher.getCourses() != null) {
			// a lesson costs what the teacher's first timetable slot asks
			startActivity(new Intent(this, TeacherOrderActivity.class).putExtra("teacher_id", getIntent().getStringExtra("id"))
					.putExtra("name", teacher.getName()).putExtra("course", teacher.getCourse())
					.putExtra("price", teacher.getCourses().get(0).getPlans().get(0).get("price")));
		}
	}
}
