/*
 * Supplies the reset-password layout and view ids, a ResetPasswordAsyncTask for submitting and a
 * success step, through the three hooks that the parent RegisterActivity calls.
 */
package com.landero.activity;

import com.landero.R;
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.ResetPasswordAsyncTask;

import java.util.HashMap;

/** Set a new password with the code the server sends to the phone; then back to log in. */
public class ResetPasswordActivity extends RegisterActivity {

	@Override
	protected int[] ids() {
		// The layout comes first, followed by the view ids of the reset form.
		return new int[] { R.layout.reset_password, R.id.reset_password_back_textview,
				R.id.reset_password_phone_edittext, R.id.reset_password_validate_textview,
				R.id.reset_password_validate_edittext, R.id.reset_password_password_edittext,
				R.id.reset_password_password_again_edittext, R.id.reset_password_submit_button };
	}

	@Override
	protected BlockingUiAsyncTask<HashMap<String, String>, User> submitTask(
			BlockingUiAsyncTask.OnTaskCompleteListener<User> listener) {
		return new ResetPasswordAsyncTask(this, listener);
	}

	@Override
	protected void onSubmitted(User user, String phone, String message) {
		toast(message);
		// The returned user and phone go unused: the server's message is shown and closing returns
		// to the previous screen.
		finish();
	}
}
