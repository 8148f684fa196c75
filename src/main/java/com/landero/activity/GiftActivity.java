/*
 * Claims one red packet for the phone saved at sign-in, in three server steps. onCreate sends a
 * user with no saved phone to LoginActivity, shows the packet from its extras and asks whether the
 * phone already holds it, keeping the answer in held. A tap on the claim area, when not held,
 * requests a code; on success a dialog asks for it, and claim sends every extra with the code and
 * phone, setting held from the answer's status.
 */
package com.landero.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.HongBao;
import com.landero.model.IsGetHongBao;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetHongBaoAsynTask;
import com.landero.task.GetHongBaoValidateAsyncTask;
import com.landero.task.IsGetHongBaoAsynTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Claim a red packet (the extras name it). The signed-in phone gets a code, the user enters it,
 * and the server says whether the claim went through; a phone holds each red packet once.
 */
public class GiftActivity extends Activity {

	/** The extras that name a red packet, as the home page and the coupon list put them. */
	static final String[] EXTRAS = { "hongbao_id", "course_id", "course_name", "rule", "institution_id", "type",
			"value", "end_time", "institution_uid", "institution_name" };

	private String mobile;
	/**
	 * False until the hold check or a claim answers 1; while true, a tap toasts instead of
	 * requesting a code.
	 */
	private boolean held;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mobile = getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).getString("phone", "");
		// Without a saved phone no code can be sent, so the screen closes and login opens in its
		// place.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "亲！你还没有登录哦，赶快去登录吧！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_gift);
		Intent in = getIntent();
		String type = in.getStringExtra("type");
		// Type 1 reads as a discount and type 2 as money off: value 8 with type 1 shows 8折红包, with
		// type 2 8元红包; any other type shows the value bare.
		String value = "1".equals(type) ? in.getStringExtra("value") + "折红包"
				: "2".equals(type) ? in.getStringExtra("value") + "元红包" : in.getStringExtra("value");
		((TextView) findViewById(R.id.gift_LingQuHongBao_Title)).setText(in.getStringExtra("institution_name") + "\n"
				+ value + "\n" + in.getStringExtra("rule") + "\n有效期至" + in.getStringExtra("end_time"));
		findViewById(R.id.gift_schedule_back_textview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rl_parent2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (held) {
					toast("您已经领取过该红包了");
				} else {
					sendCode();
				}
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hongbao_id", in.getStringExtra("hongbao_id"));
		params.put("mobile", mobile);
		new IsGetHongBaoAsynTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<IsGetHongBao>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<IsGetHongBao> result) {
				// Flag 1 means held and is toasted; any other flag leaves the claim open and shows
				// nothing.
				held = "1".equals(result.getResult().getFlag());
				if (held) {
					toast(result.getResult().getMessage());
				}
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<IsGetHongBao> result) {
				toast(result.getMessage());
			}
		}).execute(params);
	}

	private void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void sendCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		new GetHongBaoValidateAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
				askCode();
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
				toast(result.getMessage());
			}
		}).execute(params);
	}

	private void askCode() {
		final EditText code = new EditText(this);
		code.setInputType(InputType.TYPE_CLASS_NUMBER);
		code.setHint("验证码");
		// The dialog names the phone the code went to; 取消 only closes it, so another code needs
		// another tap.
		new AlertDialog.Builder(this).setTitle("验证码已发送到" + mobile).setView(code)
				.setPositiveButton("领取", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						claim(code.getText().toString().trim());
					}
				}).setNegativeButton("取消", null).show();
	}

	private void claim(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Every key in EXTRAS is sent with the value the caller put in; an extra that is absent
		// goes as null.
		for (String key : EXTRAS) {
			params.put(key, getIntent().getStringExtra(key));
		}
		params.put("yanzhengma", code);
		params.put("mobile", mobile);
		new GetHongBaoAsynTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<HongBao>>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<HongBao>> result) {
				// The answer's first entry decides: status 1 marks the packet held, and its info
				// is toasted either way.
				HongBao answer = result.getResult().get(0);
				held = "1".equals(answer.getStatus());
				toast(answer.getInfo());
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<HongBao>> result) {
				toast(result.getMessage());
			}
		}).execute(params);
	}
}
