/*
 * Asks the server to send a verification code to a phone number. createUrl puts the phone into
 * both the mobile and username query parameters. doInBackground sends a POST to that address,
 * using the same input map as the form. Status "1" and status "1006" both count as success, and
 * the status string is returned as the result so the caller can tell the two apart.
 */
package com.landero.task;

import android.content.Context;
import android.net.Uri;

import com.landero.R;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetValidateAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, String> {

	public GetValidateAsyncTask(Context context,
			OnTaskCompleteListener<String> listener) {
		super(context,listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();

		// Uri.encode escapes reserved characters in the phone value, for example a leading plus
		// becomes %2B.
		temp.append("http://www.school-host.example/").append("index.php?m=Admin&c=Mstu&a=sendMobileCode&mobile=")
				.append(Uri.encode(param.get("phone")))
				.append("&username=" + Uri.encode(param.get("phone")));

		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			// The whole params[0] map is sent as the POST body in addition to the query
			// parameters.
			HttpResult hr = HTTPHelper.executeHttpPost(
					createUrl(params[0]), context, params[0]);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// The two accepted statuses differ only in the returned status value; any
					// other status gives a failure that carries the server message and sets no
					// result.
					if ("1".equals(o.getString("status"))){
							result.setSuccess(true);
							result.setResult(o.getString("status"));
							result.setMessage(o.getString("message"));
					}else if("1006".equals(o.getString("status"))){
						result.setSuccess(true);
						result.setResult(o.getString("status"));
						result.setMessage(o.getString("message"));
					}else{
						result.setSuccess(false);
						result.setMessage(o.getString("message"));
					}
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("获取验证码失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("获取验证码失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
