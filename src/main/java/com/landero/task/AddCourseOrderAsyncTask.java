/*
 * Submits a course order to the school API as one GET request and returns the pay_id the server
 * gives the new order. createUrl turns the caller's map into query parameters, renaming count to
 * nums and final_price to amount, and passes five hongbao values. doInBackground checks
 * connectivity, sends the request and maps the JSON reply onto a TaskResult.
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

public class AddCourseOrderAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, String> {

	public AddCourseOrderAsyncTask(Context context,OnTaskCompleteListener<String> listener) {
		super(context,listener);
	}
	
	/**
	 * Any key missing from the map is appended as the text null, since StringBuffer.append writes
	 * null references that way.
	 */
	public String createUrl(Map<String, String> param){
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-api.example/")
				.append("index.php?m=Admin&c=Mstu&a=addCourseOrder")
				.append("&uid=").append(param.get("uid"))
				.append("&course_id=").append(param.get("course_id"))
				.append("&nums=").append(param.get("count"))
				.append("&pay_type=").append(param.get("pay_type"))
				.append("&amount=" + param.get("final_price"))
				.append("&hongbao1=" + param.get("hongbao1"))
				.append("&hongbao2=" + param.get("hongbao2"))
				.append("&hongbao3=" + param.get("hongbao3"))
				.append("&hongbao4=" + param.get("hongbao4"))
				.append("&hongbao5=" + param.get("hongbao5"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			// Only the first map passed to execute is used; calling execute with no map fails
			// here.
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]), context);
			// A state other than 1 counts as a network failure, and the body is not read.
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// Status "1" means success; the server's message is kept either way for the
					// listener to show.
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						result.setResult(o.getJSONObject("result").getString("pay_id"));
					} else {
						result.setSuccess(false);
					}
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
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
