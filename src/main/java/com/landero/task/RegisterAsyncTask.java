/*
 * Registers an account in the background. doInBackground first checks connectivity, then builds a
 * form from the first parameter map and posts it to the URL from createUrl. A JSON reply whose
 * status is "1" becomes a TaskResult that holds a User read from the reply's result object. Every
 * branch sets both the success flag and a message, so the caller never gets a result without a
 * message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.User;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * 
 * 
 */
public class RegisterAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, User> {

	public RegisterAsyncTask(Context context,
			OnTaskCompleteListener<User> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		// The mobile, code and password go in the POST body (see doInBackground), not in the URL.
		temp.append("http://www.study-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=register");
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<User> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<User> result = new TaskResult<User>();
		// 首先判断网络状态
		if (HTTPHelper.checkNetWorkStatus(context)) {
			Map<String, String> form = new HashMap<String, String>();
			// Only params[0] is read, and the caller's keys phone and validate_code are renamed to
			// mobile and code here.
			form.put("mobile", params[0].get("phone"));
			form.put("code", params[0].get("validate_code"));
			form.put("password", params[0].get("password"));
			HttpResult hr = HTTPHelper.executeHttpPost(createUrl(params[0]),
					context, form);
			// Any state other than 1 from HTTPHelper counts as a failed request, whatever the
			// cause.
			if (hr.getState() == 1) {
				// 如果请求成功，再判断返回的数据
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						// Success is set before the User fields are read. If a key under result is
						// missing, getString throws, the handler resets success to false, and
						// setResult is never reached, so no partial User is attached.
						result.setSuccess(true);
						User user = new User();
						user.setUid(o.getJSONObject("result").getString("uid"));
						user.setSex(o.getJSONObject("result").getString("sex"));
						user.setNickname(o.getJSONObject("result").getString(
								"nickname"));
						user.setBirthday(o.getJSONObject("result").getString(
								"birthday"));
						user.setScore(o.getJSONObject("result").getString(
								"score"));
						user.setAmount(o.getJSONObject("result").getString(
								"amount"));
						user.setParentname(o.getJSONObject("result").getString(
								"parentname"));
						user.setToken(o.getJSONObject("result").getString(
								"token"));
						result.setResult(user);
					} else {
						result.setSuccess(false);
					}
					// The server's message is kept on both the success branch and the
					// status-failure branch.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("注册失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("注册失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context
					.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
}
