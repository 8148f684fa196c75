/*
 * A cut-down paid-order screen for free courses. There are no coupons or pay way, the prices are
 * fixed at 0.00元 through SendOrderActivity.money, and only the count can change. Confirming sends
 * uid, course_id, count and a final price of "0" to AddCourseOrderZeroAsyncTask. On success the
 * returned string is shown as the order number.
 */
package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.User;
import com.landero.task.AddCourseOrderZeroAsyncTask;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.util.NormalApplication;

import java.util.HashMap;

/** Enrol in a free course (extras course_id, course_name): the count, then the order, paid at once. */
public class SendOrderZeroActivity extends Activity implements View.OnClickListener {

	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_order_zero);
		// The signed-in user is read here only for the nickname shown on the order.
		User user = NormalApplication.getInstance().getSignedInUser();
		((TextView) findViewById(R.id.send_order_course_name_textview)).setText(getIntent().getStringExtra("course_name"));
		((TextView) findViewById(R.id.send_order_course_price_textview)).setText(SendOrderActivity.money(0));
		((TextView) findViewById(R.id.send_order_person_info_textview)).setText(user.getNickname());
		((TextView) findViewById(R.id.send_order_course_pay_money_bottom_textview)).setText("实付：" + SendOrderActivity.money(0));
		for (int id : new int[] { R.id.send_order_back_textview, R.id.send_order_reduce_textview,
				R.id.send_order_plus_textview, R.id.send_order_ok_textview }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_order_back_textview:
			finish();
			break;
		case R.id.send_order_reduce_textview:
		case R.id.send_order_plus_textview:
			// Plus adds one and reduce takes one away, clamped at 1, so pressing reduce at 1
			// leaves 1.
			count = Math.max(1, count + (v.getId() == R.id.send_order_plus_textview ? 1 : -1));
			((TextView) findViewById(R.id.send_order_count_textview)).setText(String.valueOf(count));
			break;
		case R.id.send_order_ok_textview:
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", NormalApplication.getInstance().getSignedInUser().getUid());
			params.put("course_id", getIntent().getStringExtra("course_id"));
			params.put("count", String.valueOf(count));
			// The price is sent as a fixed "0" and no pay type is sent.
			params.put("final_price", "0");
			new AddCourseOrderZeroAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
					((TextView) findViewById(R.id.send_order_course_dingdanhao_textview)).setText(result.getResult());
					// Disabling confirm after success keeps the same form from being sent again.
					// The screen stays open with the order number shown.
					findViewById(R.id.send_order_ok_textview).setEnabled(false);
					Toast.makeText(SendOrderZeroActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
					Toast.makeText(SendOrderZeroActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}).execute(params);
			break;
		}
	}
}
