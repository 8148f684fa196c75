/*
 * Reuses NoticeActivity's list screen for homework. It renames the title to 作业 and fetches the
 * entries through GetTaskListAsyncTask with the parameters and listener the parent passes in.
 */
package com.landero.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.landero.R;
import com.landero.model.Notice;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetTaskListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

/** The homework of the signed-in user's courses, each with its course. */
public class TaskActivity extends NoticeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.notice_list_title_textview)).setText("作业");
	}

	@Override
	protected void load(HashMap<String, String> params, BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Notice>> listener) {
		new GetTaskListAsyncTask(this, listener).execute(params);
	}
}
