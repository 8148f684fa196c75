/*
 * Lists the courses a banner leads to through PagedListActivity, which the code here serves by
 * page number and by tapped course. Each page is fetched without a progress dialog and handed to
 * the listener that listener(page) gives. A tap first asks the server whether the signed-in user
 * already bought the course, and only a failed answer opens the course detail.
 */
package com.landero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.CourseBaoListAdapter;
import com.landero.model.BaoKuan;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetBannerCourseListAsyncTask;
import com.landero.task.GetBaoKaunIsBuyAsynTask;
import com.landero.util.NormalApplication;

import java.util.HashMap;

/**
 * The courses a banner leads to, page by page. A tapped course the user already bought is said
 * so; any other opens its detail.
 */
public class BannerToCourseActivity extends PagedListActivity<BaoKuan> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built on the inherited items list, so whatever the page listener adds to
		// that list shows through it.
		setUp(R.layout.activity_banner_to_course, R.id.course_listview_baokuan, R.id.ivBackTop_more_course,
				new CourseBaoListAdapter(this, items));
	}

	@Override
	protected void load(int page) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		GetBannerCourseListAsyncTask task = new GetBannerCourseListAsyncTask(this, listener(page));
		task.setShowProgressDialog(false);
		task.execute(params);
	}

	@Override
	protected void open(final BaoKuan course) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", NormalApplication.getInstance().getSignedInUser().getUid());
		params.put("course_id", course.getId());
		// Success of the is-bought task means the course was bought, so its message is toasted and
		// nothing opens; any failure, whatever its cause, opens the detail screen with the
		// course's id and name.
		new GetBaoKaunIsBuyAsynTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
				Toast.makeText(BannerToCourseActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
				startActivity(new Intent(BannerToCourseActivity.this, CourseDetailActivity.class)
						.putExtra("course_id", course.getId()).putExtra("course_name", course.getName()));
			}
		}).execute(params);
	}
}
