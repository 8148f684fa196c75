/*
 * Shows a timetable through CircleListActivity: with a course_id extra, that course's arrangement;
 * without one, the signed-in user's schedule. Whether params holds course_id is the one switch,
 * read both by show, which then skips the sign-in check, and by load, which picks the task.
 */
package com.landero.activity;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.landero.R;
import com.landero.adapter.CourseScheduleListAdapter;
import com.landero.model.CourseSchedule;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetCourseDetailScheduleListAsyncTask;
import com.landero.task.GetCourseScheduleListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The signed-in user's timetable, or, given a course_id extra, that course's arrangement. */
public class CourseScheduleActivity extends CircleListActivity<CourseSchedule> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HashMap<String, String> params = new HashMap<String, String>();
		// Only a present extra is put, so an absent one leaves params empty and the user path is
		// taken.
		if (getIntent().getStringExtra("course_id") != null) {
			params.put("course_id", getIntent().getStringExtra("course_id"));
		}
		show(R.layout.course_schedule, R.id.course_schedule_back_textview, R.id.course_schedule_listview, params);
	}

	@Override
	protected void load(HashMap<String, String> params,
			BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<CourseSchedule>> listener) {
		if (params.containsKey("course_id")) {
			new GetCourseDetailScheduleListAsyncTask(this, listener).execute(params);
		} else {
			new GetCourseScheduleListAsyncTask(this, listener).execute(params);
		}
	}

	@Override
	protected ListAdapter adapter(List<CourseSchedule> items) {
		return new CourseScheduleListAdapter(this, items);
	}
}
