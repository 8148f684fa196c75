/*
 * Lists the red packets a course can use and marks those the stored phone already holds. The
 * coupons list fills once the coupon task succeeds; then one hold check per coupon runs without a
 * dialog, each adding its id to held and redrawing when the status is 1. The adapter subclass dims
 * rows whose id is in held, and the click handler reads the same set to refuse a second claim or
 * else pass the coupon's ten fields to GiftActivity.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.landero.R;
import com.landero.adapter.CourseCouponAdapter;
import com.landero.model.HongBaoList;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetCourseCouponAsyncTask;
import com.landero.task.GetHaveCourseCouponAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The red packets a course (extras course_id, organization_id) can be bought with. Those the
 * signed-in phone holds are dimmed; a tap on another claims it on the gift screen.
 */
public class CourseCouponActivity extends Activity {

	private final List<HongBaoList> coupons = new ArrayList<HongBaoList>();
	/**
	 * Ids of coupons the stored phone holds; filled by checkHeld answers and read both when
	 * drawing rows and on a tap.
	 */
	private final Set<String> held = new HashSet<String>();
	private CourseCouponAdapter adapter;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_coupon);
		// The phone saved at sign-in, or an empty string when none was saved; it is sent as is
		// with every hold check.
		mobile = getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).getString("phone", "");
		adapter = new CourseCouponAdapter(this, coupons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// Held rows are drawn at 0.4 alpha; the alpha is set on every call because a
				// recycled row may still carry the other value.
				row.setAlpha(held.contains(coupons.get(position).getId()) ? 0.4f : 1f);
				return row;
			}
		};
		ListView list = (ListView) findViewById(R.id.course_coupon_lixtview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HongBaoList coupon = coupons.get(position);
				if (held.contains(coupon.getId())) {
					Toast.makeText(CourseCouponActivity.this, "您已经领取过该红包了", Toast.LENGTH_SHORT).show();
					return;
				}
				// The order here must match GiftActivity.EXTRAS position by position: values[0],
				// the coupon id, goes out as hongbao_id, values[1] as course_id, and so on through
				// institution_name.
				String[] values = { coupon.getId(), coupon.getCourse_id(), coupon.getCourse_name(), coupon.getRule(),
						coupon.getInstitution_id(), coupon.getType(), coupon.getValue(), coupon.getEnd_time(),
						coupon.getInstitution_uid(), coupon.getInstitution_name() };
				Intent intent = new Intent(CourseCouponActivity.this, GiftActivity.class);
				for (int i = 0; i < values.length; i++) {
					intent.putExtra(GiftActivity.EXTRAS[i], values[i]);
				}
				startActivity(intent);
			}
		});
		findViewById(R.id.back_imageview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("organization_id", getIntent().getStringExtra("organization_id"));
		params.put("course_id", getIntent().getStringExtra("course_id"));
		new GetCourseCouponAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HongBaoList>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
				// Rows are added to the list the adapter was built on and shown at once, before
				// any hold check answers.
				coupons.addAll(result.getResult());
				adapter.notifyDataSetChanged();
				// Each coupon gets its own request; a check that fails leaves that coupon undimmed
				// and tappable.
				for (HongBaoList coupon : coupons) {
					checkHeld(coupon.getId());
				}
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HongBaoList>> result) {
				Toast.makeText(CourseCouponActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}

	private void checkHeld(final String id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hongbao_id", id);
		params.put("mobile", mobile);
		GetHaveCourseCouponAsyncTask task = new GetHaveCourseCouponAsyncTask(this,
				new BlockingUiAsyncTask.OnTaskCompleteListener<HongBaoList>() {
					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<HongBaoList> result) {
						if ("1".equals(result.getResult().getStatus())) {
							held.add(id);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<HongBaoList> result) {
					}
				});
		task.setShowProgressDialog(false);
		task.execute(params);
	}
}
