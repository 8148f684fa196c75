/*
 * Loads the red packets held by the stored phone number with GetMyViewHongBaoListTask and lists
 * them, or shows the server's message on failure.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.MyHongBaoListViewAdapter;
import com.landero.model.HongBaoList;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetMyViewHongBaoListTask;

import java.util.ArrayList;
import java.util.HashMap;

/** The red packets the signed-in phone holds. */
public class MyHongBaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_hong_bao);
		findViewById(R.id.my_order_list_details_back_imageview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone comes from the "yiqixueba" preferences under "phone"; if none was saved, the
		// default empty string is sent as mobile and the server's answer decides what is shown.
		params.put("mobile", getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).getString("phone", ""));
		// The adapter is built only when the task succeeds, so until then, and after a failure,
		// the list stays empty.
		new GetMyViewHongBaoListTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HongBaoList>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
				((ListView) findViewById(R.id.myview_hongbao_listview))
						.setAdapter(new MyHongBaoListViewAdapter(MyHongBaoActivity.this, result.getResult()));
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
				Toast.makeText(MyHongBaoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
