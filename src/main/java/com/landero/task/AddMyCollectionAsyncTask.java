/*
 * Adds an item to the user's collection by sending the user id, type and type_id as a GET request.
 * Any JSON reply that parses counts as success, with the server's status string as the result.
 * Callers must therefore read that string to learn whether the add took effect.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMyCollectionAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, String> {

	public AddMyCollectionAsyncTask(Context context,
			OnTaskCompleteListener<String> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-api.example/")
		.append("index.php?m=Admin&c=Mstu&a=addCollection")
		.append("&user_id=").append(param.get("uid"))
		.append("&type=").append(param.get("type"))
		.append("&type_id=").append(param.get("type_id"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
						// Success here only means the reply parsed; a reply without status or
						// message falls to the catch.
						result.setSuccess(true);
						result.setResult(o.getString("status"));
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("添加收藏【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("添加收藏【网络异常】");
			}
		} else {
			// isSuccess is not set on this branch, but TaskResult starts as false, so listeners
			// still get onFailed.
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
	
}
