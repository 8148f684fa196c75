/*
 * Keeps the order's state in fields (count, chosen coupons and pay way) and redraws every view
 * from them in show() after each change. Coupons come back one at a time from
 * MyViewRedPacketTwoActivity as result Intents and are stored as they are. finalPrice() applies
 * them to the unit price times the count. Confirming sends the order with the coupon ids to
 * AddCourseOrderAsyncTask, and its result goes to Payment.pay with the chosen pay way.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.task.AddCourseOrderAsyncTask;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Order a course that takes payment (extras course_id, course_name, price, organization_id): the
 * count, up to five red packets, the price after them and the pay way; then the order and its
 * payment.
 */
public class SendOrderActivity extends Activity implements View.OnClickListener {

	/**
	 * Package-visible limit that matches the five slots in COUPON_VIEWS; it is checked before the
	 * picker opens.
	 */
	static final int MAX_COUPONS = 5;
	private static final int PICK_COUPON = 1;
	private static final int[] COUPON_VIEWS = { R.id.send_order_course_coupon_textview1,
			R.id.send_order_course_coupon_textview2, R.id.send_order_course_coupon_textview3,
			R.id.send_order_course_coupon_textview4, R.id.send_order_course_coupon_textview5 };

	/**
	 * Each entry is the Intent the coupon picker returned, read for its id, type, value and
	 * institution_name extras. The order in which they were added decides the order of the
	 * discounts.
	 */
	private final List<Intent> coupons = new ArrayList<Intent>();
	private double price;
	private int count = 1;
	/**
	 * WeChat is preselected; the two pay-way rows switch this between Payment.WECHAT and
	 * Payment.ALIPAY.
	 */
	private String payType = Payment.WECHAT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_order);
		price = Double.parseDouble(getIntent().getStringExtra("price"));
		((TextView) findViewById(R.id.send_order_course_name_textview)).setText(getIntent().getStringExtra("course_name"));
		((TextView) findViewById(R.id.send_order_course_price_textview)).setText(money(price));
		for (int id : new int[] { R.id.send_order_back_textview, R.id.send_order_reduce_textview,
				R.id.send_order_plus_textview, R.id.add_youhuiquan, R.id.pay_way_wx_name_textview,
				R.id.pay_way_wx_select_textview, R.id.pay_way_zfb_name_textview, R.id.pay_way_zfb_select_textview,
				R.id.send_order_ok_textview }) {
			findViewById(id).setOnClickListener(this);
		}
		show();
	}

	/**
	 * Two decimals followed by 元, so 12.5 gives "12.50元". The free-order and teacher-order screens
	 * use it too.
	 */
	static String money(double value) {
		return String.format("%.2f元", value);
	}

	/** The price of count lessons after the red packets: 折 multiplies, 元 takes off, never below 0. */
	private double finalPrice() {
		double total = price * count;
		// Coupons apply in the order they were added, so the same mix can give different totals.
		// Price 100 and count 2 with an "8" 折 coupon then a "20" 元 coupon gives 200*8/10-20 = 140.
		// The reverse order gives (200-20)*8/10 = 144.
		for (Intent c : coupons) {
			if ("1".equals(c.getStringExtra("type"))) {
				// Type 1 is a discount in tenths: value 8 keeps 80 percent.
				total = total * Double.parseDouble(c.getStringExtra("value")) / 10;
			} else if ("2".equals(c.getStringExtra("type"))) {
				total = total - Double.parseDouble(c.getStringExtra("value"));
			}
		}
		// Rounds to cents before clamping: 33.336 becomes 3333.6, which rounds to 3334 and gives
		// 33.34. A total pushed below zero by 元 coupons becomes 0.
		return Math.max(0, Math.round(total * 100) / 100.0);
	}

	private void show() {
		((TextView) findViewById(R.id.send_order_count_textview)).setText(String.valueOf(count));
		for (int i = 0; i < COUPON_VIEWS.length; i++) {
			TextView view = (TextView) findViewById(COUPON_VIEWS[i]);
			// Slots past the number of chosen coupons are hidden. Each shown slot reads the
			// institution, the value and a unit taken from the type, so type 1 with value 8 ends
			// in "8折".
			view.setVisibility(i < coupons.size() ? View.VISIBLE : View.GONE);
			if (i < coupons.size()) {
				Intent c = coupons.get(i);
				view.setText(c.getStringExtra("institution_name") + " " + c.getStringExtra("value")
						+ ("1".equals(c.getStringExtra("type")) ? "折" : "2".equals(c.getStringExtra("type")) ? "元" : ""));
			}
		}
		((TextView) findViewById(R.id.send_order_course_youhuijiage)).setText("优惠" + money(price * count - finalPrice()));
		((TextView) findViewById(R.id.send_order_course_pay_money_bottom_textview)).setText("实付：" + money(finalPrice()));
		((TextView) findViewById(R.id.pay_way_wx_select_textview)).setText(Payment.WECHAT.equals(payType) ? "●" : "○");
		((TextView) findViewById(R.id.pay_way_zfb_select_textview)).setText(Payment.ALIPAY.equals(payType) ? "●" : "○");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_order_back_textview:
			finish();
			return;
		case R.id.send_order_reduce_textview:
			// The count never drops below 1.
			count = Math.max(1, count - 1);
			break;
		case R.id.send_order_plus_textview:
			count++;
			break;
		case R.id.add_youhuiquan:
			// The picker gets this course's course_id and organization_id. Once five coupons are
			// chosen, a toast refuses instead.
			if (coupons.size() < MAX_COUPONS) {
				startActivityForResult(new Intent(this, MyViewRedPacketTwoActivity.class)
						.putExtra("course_id", getIntent().getStringExtra("course_id"))
						.putExtra("organization_id", getIntent().getStringExtra("organization_id")), PICK_COUPON);
			} else {
				Toast.makeText(this, "最多使用5个红包", Toast.LENGTH_SHORT).show();
			}
			// Returns without redrawing; the screen redraws when a coupon comes back in
			// onActivityResult.
			return;
		case R.id.pay_way_wx_name_textview:
		case R.id.pay_way_wx_select_textview:
			payType = Payment.WECHAT;
			break;
		case R.id.pay_way_zfb_name_textview:
		case R.id.pay_way_zfb_select_textview:
			payType = Payment.ALIPAY;
			break;
		case R.id.send_order_ok_textview:
			order();
			return;
		}
		// Only count and pay-way changes reach this redraw; back, coupon and confirm return
		// earlier.
		show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a different request code leaves the coupons untouched.
		if (requestCode != PICK_COUPON || resultCode != RESULT_OK) {
			return;
		}
		// A coupon picked a second time is rejected by its id, so it cannot discount twice.
		for (Intent c : coupons) {
			if (c.getStringExtra("id").equals(data.getStringExtra("id"))) {
				Toast.makeText(this, "这个红包已经用上了", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		coupons.add(data);
		show();
	}

	private void order() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", NormalApplication.getInstance().getSignedInUser().getUid());
		params.put("course_id", getIntent().getStringExtra("course_id"));
		params.put("count", String.valueOf(count));
		params.put("pay_type", payType);
		// The price is computed again here, from the same count and coupons the screen shows.
		params.put("final_price", String.valueOf(finalPrice()));
		// Coupon ids go as hongbao1 to hongbao5 in the order they were added; with no coupons, no
		// such keys are sent.
		for (int i = 0; i < coupons.size(); i++) {
			params.put("hongbao" + (i + 1), coupons.get(i).getStringExtra("id"));
		}
		new AddCourseOrderAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
				// The task's result string goes to Payment.pay with the pay way chosen on screen;
				// this screen is not closed.
				Payment.pay(SendOrderActivity.this, result.getResult(), payType);
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
				Toast.makeText(SendOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
