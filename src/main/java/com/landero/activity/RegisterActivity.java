/*
 * Runs a phone sign-up form: one click handler sends the phone for a code, checks that the two
 * passwords match, and submits phone, code and password. Subclasses change the form by overriding
 * ids, submitTask and onSubmitted, which give the layout and view ids, the task that submits, and
 * what to do with the returned user.
 */
package com.landero.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetValidateAsyncTask;
import com.landero.task.RegisterAsyncTask;

import java.util.HashMap;

/**
 * Register with phone, the code the server sends to it, and a password typed twice; a new user
 * is signed in at once. ResetPasswordActivity is the same form for a new password.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	/**
	 * Set once in onCreate from the ids array and read on each click.
	 */
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText pwdEdit;
	private EditText pwdAgainEdit;

	/** Layout, then back, phone, get-code, code, password, password again and submit views. */
	protected int[] ids() {
		return new int[] { R.layout.register, R.id.register_back_textview, R.id.register_phone_edittext,
				R.id.register_validate_textview, R.id.register_validate_edittext, R.id.register_password_edittext,
				R.id.register_password_again_edittext, R.id.register_submit_button };
	}

	/**
	 * Builds the task that submits the form; it receives the map with phone, validate_code and
	 * password.
	 */
	protected BlockingUiAsyncTask<HashMap<String, String>, User> submitTask(
			BlockingUiAsyncTask.OnTaskCompleteListener<User> listener) {
		return new RegisterAsyncTask(this, listener);
	}

	/**
	 * Called on a successful submit; here the message is unused, and the user and phone go to
	 * LoginActivity.signIn.
	 */
	protected void onSubmitted(User user, String phone, String message) {
		LoginActivity.signIn(this, user, phone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Indexes follow ids(): 0 layout, 1 back, 2 phone, 3 get-code, 4 code, 5 and 6 passwords,
		// 7 submit.
		int[] ids = ids();
		setContentView(ids[0]);
		phoneEdit = (EditText) findViewById(ids[2]);
		codeEdit = (EditText) findViewById(ids[4]);
		pwdEdit = (EditText) findViewById(ids[5]);
		pwdAgainEdit = (EditText) findViewById(ids[6]);
		findViewById(ids[1]).setOnClickListener(this);
		findViewById(ids[3]).setOnClickListener(this);
		findViewById(ids[7]).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int[] ids = ids();
		// The phone is read and put in params on every click, back included; only the get-code and
		// submit paths use it.
		final String phone = phoneEdit.getText().toString().trim();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		if (v.getId() == ids[1]) {
			finish();
		} else if (v.getId() == ids[3]) {
			new GetValidateAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
					toast(result.getMessage());
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
					toast(result.getMessage());
				}
			}).execute(params);
		} else if (!pwdEdit.getText().toString().equals(pwdAgainEdit.getText().toString())) {
			// Passwords are compared exactly, without trimming, so a trailing space makes them
			// differ; on a mismatch nothing is sent.
			toast("两次输入的密码不一致");
		} else {
			// The code is trimmed, but the password is sent as typed.
			params.put("validate_code", codeEdit.getText().toString().trim());
			params.put("password", pwdEdit.getText().toString());
			submitTask(new BlockingUiAsyncTask.OnTaskCompleteListener<User>() {
				@Override
				public void onSuccess(BlockingUiAsyncTask.TaskResult<User> result) {
					onSubmitted(result.getResult(), phone, result.getMessage());
				}

				@Override
				public void onFailed(BlockingUiAsyncTask.TaskResult<User> result) {
					toast(result.getMessage());
				}
			}).execute(params);
		}
	}

	protected void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
