/*
 * Asks the server whether a given user has bought a given course and returns the server's answer
 * as a string in a TaskResult.
 */
package com.landero.task;

import android.content.Context;

import com.umeng.socialize.utils.Log;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 宝款教程是否购买
 */
public class GetBaoKaunIsBuyAsynTask extends BlockingUiAsyncTask<HashMap<String, String>, String>{

	public GetBaoKaunIsBuyAsynTask(Context context,OnTaskCompleteListener<String> listener) {
		super(context, listener);
	}

	/**
	 * Reads uid and course_id from the map and appends them unencoded; the full address is written
	 * to the verbose log.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=coursBuyed")
				.append("&uid="+param.get("uid"))
				.append("&course_id="+param.get("course_id"));
		String url = temp.toString();
		Log.v("baokuanst", "输出网址---->"+url);
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// With status "1", the raw result string, the message and the status itself
					// are all copied; otherwise only the message is kept.
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						result.setMessage(o.getString("message"));
						result.setResult(o.getString("result"));
						result.setStatus(o.getString("status"));
					}else{
						result.setSuccess(false);
						result.setMessage(o.getString("message"));
					}
				} catch (Exception e) {
					result.setSuccess(false);
					result.setMessage("json解析失败");
				}
			}else{
				result.setSuccess(false);
				result.setMessage("网络请求失败");
			}
		}
		return result;
	}

}
