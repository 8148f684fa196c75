/*
 * Books a teacher appointment order through the addYuyueOrder action and returns the pay_id the
 * server assigns. The request carries the user, teacher, count as nums, pay type, date, time and
 * field id. The reply is handled as in the other order tasks: status "1" is success, and a JSON
 * error or an HTTP state other than 1 is reported as a network failure.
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

public class AddTeacherOrderAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, String> {

	public AddTeacherOrderAsyncTask(Context context,OnTaskCompleteListener<String> listener) {
		super(context,listener);
	}
	
	/**
	 * Values are copied from the map as they are; missing keys become the text null in the query.
	 */
	public String createUrl(Map<String, String> param){
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-api.example/")
				.append("index.php?m=Admin&c=Mstu&a=addYuyueOrder")
				.append("&uid=").append(param.get("uid"))
				.append("&teacher_id=").append(param.get("teacher_id"))
				.append("&nums=").append(param.get("count"))
				.append("&pay_type=").append(param.get("pay_type"))
				.append("&teacher_date=").append(param.get("teacher_date"))
				.append("&teacher_time=").append(param.get("teacher_time"))
				.append("&field_id=").append(param.get("field_id"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			// Only state 1 leads to parsing; other states go straight to the failure message.
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						// pay_id is read only on success; a failure result carries a null result
						// and the server message.
						result.setResult(o.getJSONObject("result").getString("pay_id"));
					} else {
						result.setSuccess(false);
					}
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					// A reply missing status or message, or missing pay_id on success, lands here.
					result.setSuccess(false);
					result.setMessage("添加订单失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("添加订单失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}

}
