/*
 * Loads the saved items for the user id under the "uid" key and maps each entry of the "result"
 * array to a MyCollection holding id, user_id, type and type_id. doInBackground checks
 * connectivity and issues a GET. When "status" is "1" it builds the list, and it copies the server
 * message whatever the status. No network, a failed HTTP state and JSON errors each give an
 * unsuccessful result with a message.
 */
package com.landero.task;

import android.content.Context;

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.MyCollection;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCollectionListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<MyCollection>> {

	public GetMyCollectionListAsyncTask(Context context,
			OnTaskCompleteListener<ArrayList<MyCollection>> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		// The uid is URL-encoded; a null value becomes the text "null" through encode.
		temp=temp.append("http://www.campus-portal.example/").append("index.php?m=Admin&c=Mstu&a=collectionList&user_id=").append(encode(param.get("uid")));
		// Logging goes through the Umeng social SDK's Log class imported above, not
		// android.util.Log.
		Log.d("getmyuserid",param.get("uid"));
		String url = temp.toString();
		return url;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	protected TaskResult<ArrayList<MyCollection>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<MyCollection>> result = new TaskResult<ArrayList<MyCollection>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				JSONObject o;
				try {
					o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONArray arr = o.getJSONArray("result");
						ArrayList<MyCollection> cs = new ArrayList<MyCollection>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject co = arr.getJSONObject(i);
							MyCollection ce = new MyCollection();
							ce.setId(co.getString("id"));
							ce.setUser_id(co.getString("user_id"));
							ce.setType(co.getString("type"));
							ce.setType_id(co.getString("type_id"));
							
							cs.add(ce);
						}
						result.setResult(cs);
					} else {
						result.setSuccess(false);
					}
					// A missing "message" throws here, and the catch turns even a successfully
					// parsed list into a failure. The list already set stays on the result.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载课程失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("加载课程失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
