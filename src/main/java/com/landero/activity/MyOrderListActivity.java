/*
 * Loads the signed-in user's orders with GetMyOrderListAsyncTask and shows them in a list, or a
 * toast with the server's message if the request fails.
 */
package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.MyOrderListAdapter;
import com.landero.model.Order;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetMyOrderListAsyncTask;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;

/** The signed-in user's paid orders. */
public class MyOrderListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_list);
		findViewById(R.id.my_order_list_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		// The uid is read from the user held by NormalApplication, so this screen expects to be
		// opened only after sign-in.
		params.put("uid", NormalApplication.getInstance().getSignedInUser().getUid());
		// Results arrive on the listener after onCreate returns; the list gets its adapter only on
		// success and otherwise stays empty.
		new GetMyOrderListAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Order>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<Order>> result) {
				((ListView) findViewById(R.id.my_order_listview))
						.setAdapter(new MyOrderListAdapter(MyOrderListActivity.this, result.getResult()));
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<Order>> result) {
				Toast.makeText(MyOrderListActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
