/*
 * Lists the files shared in the signed-in user's courses by filling in the two hooks of
 * CircleListActivity: show, called once from onCreate, checks sign-in, adds the uid and calls
 * load, and the task's list then reaches adapter.
 */
package com.landero.activity;

import android.os.Bundle;
import android.widget.ListAdapter;

import com.landero.R;
import com.landero.adapter.AttachmentAdapter;
import com.landero.model.Attachment;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.GetAttachmentListAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The files shared in the signed-in user's courses. */
public class AttachmentActivity extends CircleListActivity<Attachment> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The params start empty, so show adds the signed-in uid, or toasts a login prompt and
		// loads nothing when there is no uid.
		show(R.layout.attachment_list, R.id.notice_list_back_textview, R.id.notice_listview, new HashMap<String, String>());
	}

	@Override
	protected void load(HashMap<String, String> params,
			BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<Attachment>> listener) {
		new GetAttachmentListAsyncTask(this, listener).execute(params);
	}

	@Override
	protected ListAdapter adapter(List<Attachment> items) {
		return new AttachmentAdapter(this, items);
	}
}
