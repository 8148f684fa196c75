/*
 * A LinearLayout that inflates course_show and fills its pull-to-refresh list with courses fetched
 * by GetCourseListAsyncTask. Every constructor runs init, which inflates the layout and starts the
 * request at once, so keyword and organazitionId must be set before init. setKeyWord only stores
 * the value and sends no request. Tapping a row opens CourseDetailActivity with that course's id
 * and name.
 */
package com.landero.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.landero.R;
import com.landero.activity.CourseDetailActivity;
import com.landero.adapter.CourseListAdapter;
import com.landero.model.Course;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetCourseListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseShowView extends LinearLayout {

	private Context context;
	private String keyword;
	private String organazitionId;
	private PullToRefreshListView listView;
	private CourseListAdapter adapter;
	private List<Course> courses;

	public CourseShowView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CourseShowView(Context context, String keyword, String organazitionId) {
		super(context);
		this.context = context;
		// Set before init so loadCourse sends them as filters.
		this.keyword = keyword;
		this.organazitionId = organazitionId;
		init();
	}

	public CourseShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.course_show, this);
		listView = (PullToRefreshListView) findViewById(R.id.course_listview);
		loadCourse();
	}

	public void setKeyWord(String keyword) {
		this.keyword = keyword;
	}

	private void loadCourse() {
		GetCourseListAsyncTask getCourseList = new GetCourseListAsyncTask(
				context,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Course>>() {

					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Course>> result) {
						// Only the first successful result is shown; any later success is ignored
						// because courses is already non-null.
						if (courses == null) {
							courses = result.getResult();
							adapter = new CourseListAdapter(context, courses);
							listView.setAdapter(adapter);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// 列表首项为下拉刷新头部，位置需减一
									Intent intent = new Intent(context,
											CourseDetailActivity.class);
									Bundle bd = new Bundle();
									// Tapping the first course gives position 1, which reads
									// courses.get(0).
									bd.putString("course_id", courses.get(
											position - 1).getId());
									bd.putString("course_name", courses.get(
											position - 1).getName());
									// The cast on the next statement needs the view to be built
									// with an Activity context.
									intent.putExtras(bd);
									((Activity) context).startActivity(intent);
								}
							});
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Course>> result) {
						// Shows the task's message and leaves the list as it was.
						Toast.makeText(context, result.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
		HashMap<String, String> params = new HashMap<String, String>();
		// Empty or null filters are left out, so with neither set the request carries no
		// parameters.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("name", keyword);
		}
		if (!TextUtils.isEmpty(organazitionId)) {
			params.put("institution_id", organazitionId);
		}

		// No blocking progress dialog; the list fills in when the task completes.
		getCourseList.setShowProgressDialog(false);
		getCourseList.execute(params);
	}
}
