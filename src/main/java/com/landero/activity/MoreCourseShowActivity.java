/*
 * Lists every course page by page on PagedListActivity: load asks GetCourseListAsyncTask for one
 * page, and open starts CourseDetailActivity for a tapped course.
 */
package com.landero.activity;

import android.content.Intent;
import android.os.Bundle;

import com.landero.R;
import com.landero.adapter.CourseListAdapter;
import com.landero.model.Course;
import com.landero.task.GetCourseListAsyncTask;

import java.util.HashMap;

/** All courses, page by page. */
public class MoreCourseShowActivity extends PagedListActivity<Course> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter wraps the same items list that listener(page) fills and then notifies, and
		// setUp itself requests page 1.
		setUp(R.layout.activity_more_course_show, R.id.course_listview, R.id.ivBackTop_course,
				new CourseListAdapter(this, items));
	}

	@Override
	protected void load(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		GetCourseListAsyncTask task = new GetCourseListAsyncTask(this, listener(page));
		task.setShowProgressDialog(false);
		task.execute(params);
	}

	@Override
	protected void open(Course course) {
		startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id", course.getId())
				.putExtra("course_name", course.getName()));
	}
}
