/*
 * Drives the collect button for one item, named by a type code and an id. The constructor wires
 * the tap, draws the not-collected state at once and, for a signed-in user, fetches the user's
 * collection list without a progress dialog to learn whether this item is in it. A tap sends an
 * add or a delete request chosen by the collected flag, which flips only when the server answers
 * 1. Every request carries the same uid, type and type_id params.
 */
package com.landero.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landero.R;
import com.landero.model.MyCollection;
import com.landero.task.AddMyCollectionAsyncTask;
import com.landero.task.BlockingUiAsyncTask;
import com.landero.task.DeleteMyCollectionAsyncTask;
import com.landero.task.GetMyCollectionListAsyncTask;
import com.landero.util.NormalApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The collect button of a detail screen: shows whether the signed-in user has collected the item,
 * and collects or un-collects it on a tap. A signed-out user is told to log in.
 */
class CollectSwitch implements View.OnClickListener {

	/** The collection type codes the server stores and lists by. */
	static final String COURSE = "1";
	static final String ORGANIZATION = "2";
	static final String TEACHER = "3";

	private final Activity activity;
	private final View button;
	private final String type;
	private final String typeId;
	/**
	 * False until the list lookup or a confirmed tap says otherwise; show draws from it.
	 */
	private boolean collected;

	CollectSwitch(Activity activity, View button, String type, String typeId) {
		this.activity = activity;
		this.button = button;
		this.type = type;
		this.typeId = typeId;
		button.setOnClickListener(this);
		// Drawing before the lookup keeps the button from sitting blank; it starts as not
		// collected.
		show();
		if (TextUtils.isEmpty(uid())) {
			return;
		}
		GetMyCollectionListAsyncTask task = new GetMyCollectionListAsyncTask(activity,
				new BlockingUiAsyncTask.OnTaskCompleteListener<ArrayList<MyCollection>>() {
					@Override
					public void onSuccess(BlockingUiAsyncTask.TaskResult<ArrayList<MyCollection>> result) {
						for (MyCollection c : result.getResult()) {
							// An entry matches only when both type and id are equal; a match never
							// resets the flag, so one match is enough.
							if (CollectSwitch.this.type.equals(c.getType()) && CollectSwitch.this.typeId.equals(c.getType_id())) {
								collected = true;
							}
						}
						show();
					}

					@Override
					public void onFailed(BlockingUiAsyncTask.TaskResult<ArrayList<MyCollection>> result) {
					}
				});
		task.setShowProgressDialog(false);
		task.execute(params());
	}

	private static String uid() {
		return NormalApplication.getInstance().getSignedInUser().getUid();
	}

	private HashMap<String, String> params() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid());
		params.put("type", type);
		params.put("type_id", typeId);
		return params;
	}

	/**
	 * The button may be an image or a text: any view that is not an ImageView is cast to TextView.
	 */
	private void show() {
		if (button instanceof ImageView) {
			((ImageView) button).setImageResource(collected ? R.drawable.had_collection : R.drawable.no_collection);
		} else {
			((TextView) button).setText(collected ? R.string.had_collection : R.string.no_collection);
		}
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(uid())) {
			Toast.makeText(activity, "亲！你还没有登录哦，赶快去登录吧！", Toast.LENGTH_SHORT).show();
			return;
		}
		BlockingUiAsyncTask.OnTaskCompleteListener<String> listener = new BlockingUiAsyncTask.OnTaskCompleteListener<String>() {
			@Override
			public void onSuccess(BlockingUiAsyncTask.TaskResult<String> result) {
				// Only a result of 1 flips the flag, so a refused add or delete leaves the button
				// as it was while its message is still toasted.
				if ("1".equals(result.getResult())) {
					collected = !collected;
					show();
				}
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailed(BlockingUiAsyncTask.TaskResult<String> result) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		};
		// The current flag picks the request: a collected item is deleted, any other is added.
		if (collected) {
			new DeleteMyCollectionAsyncTask(activity, listener).execute(params());
		} else {
			new AddMyCollectionAsyncTask(activity, listener).execute(params());
		}
	}
}
