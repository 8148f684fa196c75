package com.landero.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.landero.task.BlockingUiAsyncTask;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A list of the circle: what the signed-in user's courses post; a signed-out user is told to log in. */
abstract class CircleListActivity<T> extends Activity {

	/** Starts the task that lists the items, with the given parameters and listener. */
	protected abstract void load(HashMap<String, String> params,
			BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<T>> listener);

	protected abstract ListAdapter adapter(List<T> items);

	/** Shows the layout and loads the list; the user's when params holds no course. */
	protected void show(int layout, int backId, final int listId, HashMap<String, String> params) {
		setContentView(layout);
		findViewById(backId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (!params.containsKey("course_id")) {
			String uid = NormalApplication.getInstance().getSignedInUser().getUid();
			if (TextUtils.isEmpty(uid)) {
				Toast.makeText(this, "亲！你还没有登录哦，赶快去登录吧！", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("uid", uid);
		}
		load(params, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<T>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<T>> result) {
				((ListView) findViewById(listId)).setAdapter(adapter(result.getResult()));
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<T>> result) {
				Toast.makeText(CircleListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
