/*
 * Shows courses fetched for the signed-in user, optionally filtered by a name keyword and an
 * institution id. Every constructor inflates the layout and starts a load at once. Filters passed
 * to the three-argument constructor therefore apply to the first request, while setKeyWord only
 * affects later loadCourse calls. The success callback creates the adapter and the item-click
 * handler once and afterwards refreshes rows in place; tapping a row opens the course detail
 * screen with that course's id and name.
 */
package com.landero.collection;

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
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetCourseCollectionListAsyncTask;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseCollectionView extends LinearLayout {
	private ArrayList<Course> courses;
	private PullToRefreshListView listView;
	private CourseListAdapter adapter;
	private String keyword;
	private String organazitionId;
	private Context context;

	/**
	 * The context must be an Activity: loadCourse casts it to reach the application object, and
	 * the click handler uses it to start screens.
	 */
	public CourseCollectionView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CourseCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CourseCollectionView(Context context, String keyWord,
			String organazitionId) {
		super(context);
		this.context = context;
		this.keyword = keyWord;
		this.organazitionId = organazitionId;
		init();
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to it, which is what
		// lets findViewById locate the list.
		inflater.inflate(R.layout.course_show, this);
		listView = (PullToRefreshListView) findViewById(R.id.course_listview);
		loadCourse();
	}

	public void setKeyWord(String keyWord) {
		this.keyword = keyWord;
	}

	public void loadCourse() {
		GetCourseCollectionListAsyncTask task = new GetCourseCollectionListAsyncTask(
				context, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Course>>() {
					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Course>> result) {
						// The first successful result builds the list; a later one (a new keyword,
						// a reload) replaces its rows.
						if (courses == null) {
							courses = result.getResult();
							adapter = new CourseListAdapter(context, courses);
							listView.setAdapter(adapter);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(context, CourseDetailActivity.class);
									Bundle bd = new Bundle();
									// List positions run one ahead of the course list, so position
									// 1 reads courses.get(0).
									bd.putString("course_id", courses.get(position - 1).getId());
									bd.putString("course_name", courses.get(position - 1).getName());
									intent.putExtras(bd);
									((Activity) context).startActivity(intent);
								}
							});
						} else {
							// The list is refilled in place rather than reassigned, keeping the
							// same object that was given to the adapter and that the click handler
							// reads.
							courses.clear();
							courses.addAll(result.getResult());
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Course>> result) {
						Toast.makeText(context, result.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
		HashMap<String, String> params = new HashMap<String, String>();
		// Empty or null filters are left out of the request instead of being sent blank.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("name", keyword);
		}
		if (!TextUtils.isEmpty(organazitionId)) {
			params.put("institution_id", organazitionId);
		}
		// A signed-in user is required; with none, getUid would be called on null.
		User user = ((NormalApplication)((Activity) context).getApplication()).getSignedInUser();
		params.put("uid", user.getUid());
		// The load runs without a progress dialog.
		task.setShowProgressDialog(false);
		task.execute(params);
	}

}
