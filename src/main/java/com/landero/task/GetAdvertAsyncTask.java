/*
 * Fetches one advert, an icon and a link, from a fixed server address and wraps it in a
 * TaskResult.
 */
package com.landero.task;

import android.content.Context;

import com.landero.model.Advert;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdvertAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, Advert> {

	public GetAdvertAsyncTask(Context context,OnTaskCompleteListener<Advert> listener) {
		super(context, listener);
	}

	/**
	 * The map argument is not read, so every call builds the same address.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=activities");
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<Advert> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<Advert> result = new TaskResult<Advert>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			// Whatever the HTTP state, the body goes straight to the JSON parser, so a reply
			// without a result object holding icon and url strings ends in the catch branch.
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			try {
				JSONObject o = new JSONObject(hr.getResult());
				JSONObject oo = o.getJSONObject("result");
				Advert tr = new Advert();
				// Success is set before the fields are read, but a missing field throws and the
				// catch sets it back to false.
				result.setSuccess(true);
				tr.setIcon(oo.getString("icon"));
				tr.setUrl(oo.getString("url"));
				result.setResult(tr);
			} catch (JSONException e) {
				result.setSuccess(false);
				result.setMessage("加载图片失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage("加载图片失败【网络异常】");
		}
		return result;
	}
}
