/*
 * Signs a user in by phone and password, and opens the register and password reset screens. A
 * submit tap sends the trimmed phone and the password as typed. On success signIn stores the user
 * in the application and the phone in the yiqixueba preferences, which the coupon and gift screens
 * read, then restarts the main screen. signIn is static and takes the calling activity, so it
 * holds no state of this screen.
 */
package com.landero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.LoginAsyncTask;
import com.landero.util.NormalApplication;

import java.util.HashMap;

/** Log in with phone and password; leads to registering and to resetting the password. */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText pwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		phoneEdit = (EditText) findViewById(R.id.login_phone_edittext);
		pwdEdit = (EditText) findViewById(R.id.login_pwd_edittext);
		findViewById(R.id.login_submit_button).setOnClickListener(this);
		findViewById(R.id.login_register_textview).setOnClickListener(this);
		findViewById(R.id.login_forgot_psw_textview).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_register_textview:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_forgot_psw_textview:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.login_submit_button:
			// The trimmed phone is kept final so the success listener stores the same text that
			// was sent; the password is not trimmed.
			final String phone = phoneEdit.getText().toString().trim();
			LoginAsyncTask task = new LoginAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<User>() {
				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<User> result) {
					signIn(LoginActivity.this, result.getResult(), phone);
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<User> result) {
					Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password", pwdEdit.getText().toString());
			task.execute(params);
			break;
		}
	}

	/** Keeps the user and the phone, and opens the main screen afresh in place of the caller. */
	static void signIn(Activity from, User user, String phone) {
		NormalApplication.getInstance().setUser(user);
		// commit writes before returning, so the phone is saved before the main screen starts.
		from.getSharedPreferences("yiqixueba", Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
		Intent intent = new Intent(from, MainActivity.class);
		// NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the main
		// screen does not return here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		from.startActivity(intent);
		from.finish();
	}
}
