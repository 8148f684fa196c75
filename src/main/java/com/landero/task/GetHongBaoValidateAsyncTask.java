/*
 * Asks the portal to send an SMS verification code to a mobile number and reports the outcome as a
 * status string. createUrl puts the encoded "mobile" value into the query, and doInBackground
 * posts to that URL, also passing the whole map to executeHttpPost. Status "1" and "1006" both
 * count as success, with the status itself stored as the result so the listener can tell them
 * apart. Any other status fails with the server's message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHongBaoValidateAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, String> {
	
	public GetHongBaoValidateAsyncTask(Context context,OnTaskCompleteListener<String> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
	    StringBuffer temp= new StringBuffer();
		temp=temp.append("http://www.campus-portal.example/").append("index.php?m=Admin&c=Mstu&a=sendMobileCode1&mobile=").append(encode(param.get("mobile")));
		String url=temp.toString();
		return url;
	}

	/**
	 * A null value becomes the text "null" through String.valueOf rather than throwing.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	protected TaskResult<String> doInBackground(HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		if(HTTPHelper.checkNetWorkStatus(context)){
			 HttpResult hr =HTTPHelper.executeHttpPost(createUrl(params[0]),context, params[0]);
			 if (hr.getState() == 1) {
				JSONObject o;
				try {
					o = new JSONObject(hr.getResult());
					if("1".equals(o.getString("status"))){
						result.setSuccess(true);
						result.setResult(o.getString("status"));
						result.setMessage(o.getString("message"));
					}else if ("1006".equals(o.getString("status"))){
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
			}else{
					result.setSuccess(false);
					result.setMessage("获取验证码失败【网络异常】");
				}
		}else{
				 result.setSuccess(false);
				 result.setMessage(context.getResources().getString(R.string.net_is_close));
				}
		return result;
	}
}
