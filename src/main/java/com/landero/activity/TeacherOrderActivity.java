/*
 * Builds a booking from a lesson count, a date and a time picked from one shared Calendar, and a
 * place chosen in PlaceListActivity. show() redraws the teacher cost, place cost and total from
 * the fields after each change. Confirm is refused until date, time and place are all set. A
 * dialog then picks the pay way, and book() sends the booking to AddTeacherOrderAsyncTask, whose
 * result goes to Payment.pay.
 */
package com.landero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.task.AddTeacherOrderAsyncTask;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.util.NormalApplication;
import com.landero.util.TimeUtils;
import com.landero.view.DateTimeView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Book a teacher (extras teacher_id, name, course, price): the lessons, the date and time, the
 * place; then the booking and its payment.
 */
public class TeacherOrderActivity extends Activity implements View.OnClickListener {

	private static final int PICK_PLACE = 1;

	/**
	 * Shared by the date and time pickers, so picking the time keeps the date already picked, and
	 * the other way round.
	 */
	private final Calendar when = Calendar.getInstance();
	private double price;
	/**
	 * Cost of the chosen place, added once to the total rather than per lesson; it is 0 until a
	 * place is picked.
	 */
	private double placePrice;
	private int count = 1;
	/**
	 * date, time and fieldId stay null until picked, and confirm checks all three.
	 */
	private String date;
	private String time;
	private String fieldId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_order);
		// The price extra is the per-lesson price TeacherDetailActivity takes from the teacher's
		// first timetable slot; parseDouble needs a numeric string.
		price = Double.parseDouble(getIntent().getStringExtra("price"));
		setText(R.id.teacher_order_name_textview, getIntent().getStringExtra("name"));
		setText(R.id.teacher_order_course_textview, getIntent().getStringExtra("course"));
		setText(R.id.teacher_order_title_price_textview, SendOrderActivity.money(price));
		for (int id : new int[] { R.id.teacher_order_back_textview, R.id.teacher_order_reduce_textview,
				R.id.teacher_order_plus_textview, R.id.teacher_order_date_textview, R.id.teacher_order_time_textview,
				R.id.teacher_order_place_textview, R.id.teacher_order_confirm_textview }) {
			findViewById(id).setOnClickListener(this);
		}
		show();
	}

	private void setText(int id, CharSequence text) {
		((TextView) findViewById(id)).setText(text);
	}

	private void show() {
		setText(R.id.teacher_order_count_textview, String.valueOf(count));
		setText(R.id.teacher_order_teacher_price_textview, SendOrderActivity.money(price * count));
		setText(R.id.teacher_order_place_price_textview, SendOrderActivity.money(placePrice));
		// The total is price times count plus the place price: 80 per lesson, 3 lessons and a 50
		// place give "合计：290.00元".
		setText(R.id.teacher_order_pay_money_bottom_textview, "合计：" + SendOrderActivity.money(price * count + placePrice));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_order_back_textview:
			finish();
			break;
		case R.id.teacher_order_reduce_textview:
		case R.id.teacher_order_plus_textview:
			// Plus adds one and reduce takes one away, never below 1 lesson.
			count = Math.max(1, count + (v.getId() == R.id.teacher_order_plus_textview ? 1 : -1));
			show();
			break;
		case R.id.teacher_order_date_textview:
		case R.id.teacher_order_time_textview:
			pick(v.getId() == R.id.teacher_order_date_textview);
			break;
		case R.id.teacher_order_place_textview:
			startActivityForResult(new Intent(this, PlaceListActivity.class), PICK_PLACE);
			break;
		case R.id.teacher_order_confirm_textview:
			if (date == null || time == null || fieldId == null) {
				Toast.makeText(this, "请选择日期、时间和场地", Toast.LENGTH_SHORT).show();
			} else {
				choosePayWay();
			}
			break;
		}
	}

	/** A picker for the date (or the time), shown with the other half hidden. */
	private void pick(final boolean day) {
		final Dialog dialog = new Dialog(this);
		DateTimeView picker = new DateTimeView(this, when, new DateTimeView.OnDateTimeSelectListener() {
			@Override
			public void onDateTimeSelect(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
				// Every reported change is written into the shared calendar, date and time fields
				// alike.
				when.set(year, month, dayOfMonth, hourOfDay, minute);
			}
		});
		if (day) {
			picker.hideTimePicker();
		} else {
			picker.hideDatePicker();
		}
		picker.getOkButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (day) {
					// The text views and the strings that book() sends change only on OK.
					date = TimeUtils.getData(when.getTimeInMillis());
					setText(R.id.teacher_order_date_textview, date);
				} else {
					// Zero-padded 24-hour time, so 9:05 in the evening gives "21:05".
					time = String.format("%02d:%02d", when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
					setText(R.id.teacher_order_time_textview, time);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(picker);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PLACE && resultCode == RESULT_OK) {
			// The place list returns id, price and name extras; a new place replaces the earlier
			// one's price.
			fieldId = data.getStringExtra("id");
			placePrice = Double.parseDouble(data.getStringExtra("price"));
			setText(R.id.teacher_order_place_textview, data.getStringExtra("name"));
			show();
		}
	}

	private void choosePayWay() {
		new AlertDialog.Builder(this).setTitle("支付方式").setItems(new String[] { "微信支付", "支付宝支付" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is WeChat; any other item is Alipay.
						book(which == 0 ? Payment.WECHAT : Payment.ALIPAY);
					}
				}).show();
	}

	private void book(final String payType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", NormalApplication.getInstance().getSignedInUser().getUid());
		params.put("teacher_id", getIntent().getStringExtra("teacher_id"));
		params.put("count", String.valueOf(count));
		params.put("pay_type", payType);
		// Date and time go as the strings shown on screen. No price is sent, only the count, the
		// place id and the pay type.
		params.put("teacher_date", date);
		params.put("teacher_time", time);
		params.put("field_id", fieldId);
		new AddTeacherOrderAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
				// The pay type chosen in the dialog goes with the task's result to Payment.pay.
				Payment.pay(TeacherOrderActivity.this, result.getResult(), payType);
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
				Toast.makeText(TeacherOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
