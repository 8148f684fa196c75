/*
 * Lets the user choose a red packet for an order: it sends the stored phone, with the course and
 * organization ids from the intent, to GetMyViewRedPacketListTaskTwo, lists the packets returned,
 * and hands the chosen one back to the calling activity as a result.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.MyRedPacketListViewAdapter;
import com.landero.model.HongBaoList;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetMyViewRedPacketListTaskTwo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pick one of the signed-in phone's red packets that a course (extras course_id, organization_id)
 * can use; the choice goes back to the order.
 */
public class MyViewRedPacketTwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_view_red_packet_two);
		// Back finishes without setResult, so the caller receives RESULT_CANCELED and no packet.
		findViewById(R.id.more_course_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).getString("phone", ""));
		// Both ids come from extras the caller must put; a missing extra puts null into the
		// request map.
		params.put("organization_id", getIntent().getStringExtra("organization_id"));
		params.put("course_id", getIntent().getStringExtra("course_id"));
		new GetMyViewRedPacketListTaskTwo(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HongBaoList>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
				MyRedPacketListViewAdapter adapter = new MyRedPacketListViewAdapter(MyViewRedPacketTwoActivity.this,
						result.getResult());
				// The adapter reports the chosen packet through this callback, not through an item
				// click listener on the list.
				adapter.setCallback(new MyRedPacketListViewAdapter.CallBack() {
					@Override
					public void callback(HongBaoList o) {
						// The caller reads id, type, value and institution_name from the result
						// intent; finishing right after hands them back at once.
						setResult(RESULT_OK, new Intent().putExtra("id", o.getId()).putExtra("type", o.getType())
								.putExtra("value", o.getValue()).putExtra("institution_name", o.getInstitution_name()));
						finish();
					}
				});
				((ListView) findViewById(R.id.myview_redpacket_listview_two)).setAdapter(adapter);
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
				Toast.makeText(MyViewRedPacketTwoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
