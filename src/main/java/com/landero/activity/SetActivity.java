/*
 * Prefills the form from the signed-in user held by NormalApplication and sends the edited fields
 * to SetInfoAsyncTask. The birthday is chosen in a date-only DateTimeView dialog. The birthday
 * Calendar is shared state: the picker writes into it, and the dialog's OK button copies it into
 * the date text, which is what save() sends. On success the returned user replaces the stored one
 * and the screen closes.
 */
package com.landero.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.User;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.SetInfoAsyncTask;
import com.landero.util.NormalApplication;
import com.landero.util.TimeUtils;
import com.landero.view.DateTimeView;

import java.util.Calendar;
import java.util.HashMap;

/** Edit the student's and parent's names, the gender and the birthday of the signed-in user. */
public class SetActivity extends Activity implements View.OnClickListener {

	private EditText studentEdit;
	private EditText parentEdit;
	private RadioButton male;
	private RadioButton female;
	private TextView dateText;
	/**
	 * Starts at the current time and is moved to the stored birthday when that parses, so the
	 * picker opens on it.
	 */
	private final Calendar birthday = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		studentEdit = (EditText) findViewById(R.id.set_student_name_edittext);
		parentEdit = (EditText) findViewById(R.id.set_parent_name_edittext);
		male = (RadioButton) findViewById(R.id.set_gender_male);
		female = (RadioButton) findViewById(R.id.set_gender_female);
		dateText = (TextView) findViewById(R.id.set_date_textview);
		User user = NormalApplication.getInstance().getSignedInUser();
		studentEdit.setText(user.getNickname());
		parentEdit.setText(user.getParentname());
		// Sex "1" checks male and "0" checks female; any other value leaves both unchecked.
		male.setChecked("1".equals(user.getSex()));
		female.setChecked("0".equals(user.getSex()));
		dateText.setText(user.getBirthday());
		// String.valueOf turns a null birthday into "null". A result of 0 is treated as no usable
		// date, and the calendar stays at the current time.
		long born = TimeUtils.getSeconds(String.valueOf(user.getBirthday()));
		if (born != 0) {
			birthday.setTimeInMillis(born);
		}
		findViewById(R.id.set_back_textview).setOnClickListener(this);
		dateText.setOnClickListener(this);
		findViewById(R.id.set_save_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back_textview:
			finish();
			break;
		case R.id.set_date_textview:
			pickBirthday();
			break;
		case R.id.set_save_button:
			save();
			break;
		}
	}

	private void pickBirthday() {
		final Dialog dialog = new Dialog(this);
		DateTimeView picker = new DateTimeView(this, birthday, new DateTimeView.OnDateTimeSelectListener() {
			@Override
			public void onDateTimeSelect(int year, int month, int day, int hourOfDay, int minute) {
				// Only year, month and day change; the time of day is left as it was.
				birthday.set(year, month, day);
			}
		});
		picker.hideTimePicker();
		picker.getOkButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text changes only on OK. Leaving the dialog another way keeps the old text,
				// although the calendar keeps the scrolled value for the next opening.
				dateText.setText(TimeUtils.getData(birthday.getTimeInMillis()));
				dialog.dismiss();
			}
		});
		dialog.setTitle("学生出生日期");
		dialog.setContentView(picker);
		dialog.show();
	}

	private void save() {
		final User old = NormalApplication.getInstance().getSignedInUser();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", old.getUid());
		params.put("name", studentEdit.getText().toString().trim());
		params.put("parentname", parentEdit.getText().toString().trim());
		// Male wins if both are checked, and an empty sex is sent if neither is.
		params.put("sex", male.isChecked() ? "1" : female.isChecked() ? "0" : "");
		// The birthday is sent as displayed, whether it came from the profile or from the picker.
		params.put("birthday", dateText.getText().toString());
		new SetInfoAsyncTask(this, new BlockingUiAsyncTask.OnTaskCompleteListener<User>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<User> result) {
				User user = result.getResult();
				// the reply leaves out the avatar and the login's lists
				user.setHeader(old.getHeader());
				user.setFenleis(old.getFenleis());
				user.setAges(old.getAges());
				// Storing the merged user app-wide lets later screens read the edited values.
				NormalApplication.getInstance().setUser(user);
				Toast.makeText(SetActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<User> result) {
				Toast.makeText(SetActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}).execute(params);
	}
}
