/*
 * Lists notices by filling in CircleListActivity's hooks: onCreate passes the layout, back button,
 * list view and empty request parameters to show, load starts GetNoticeListAsyncTask with the
 * parameters and listener it is given, and adapter wraps the items in a NoticeAdapter.
 */
package com.landero.activity;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.landero.R;
import com.landero.adapter.NoticeAdapter;
import com.landero.model.Notice;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetNoticeListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The notices of the signed-in user's courses. */
public class NoticeActivity extends CircleListActivity<Notice> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show(R.layout.notice_list, R.id.notice_list_back_textview, R.id.notice_listview, new HashMap<String, String>());
	}

	@Override
	protected void load(HashMap<String, String> params, BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Notice>> listener) {
		new GetNoticeListAsyncTask(this, listener).execute(params);
	}

	@Override
	protected ListAdapter adapter(List<Notice> items) {
		return new NoticeAdapter(this, items);
	}
}
