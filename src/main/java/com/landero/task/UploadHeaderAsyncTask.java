/*
 * Uploads a profile image. doInBackground reads the local path from the first map's filePath entry
 * and sends that file, together with the whole map, to the setImage action through
 * HTTPHelper.uploadFile. On status "1" the task result is the image string from the reply's result
 * object. Otherwise it is unsuccessful and carries a message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像
 * 
 */
public class UploadHeaderAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, String> {

	public UploadHeaderAsyncTask(Context context,
			OnTaskCompleteListener<String> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		// Builds a URL for the createOutTradeNo action with uid as a query parameter.
		temp.append("http://www.study-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=createOutTradeNo")
				.append("&uid=").append(param.get("uid"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<String> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<String> result = new TaskResult<String>();
		// 首先判断网络状态
		if (HTTPHelper.checkNetWorkStatus(context)) {
			// filePath must be present in the map, because a missing entry makes toString throw
			// here.
			File file = new File(params[0].get("filePath").toString());
			// The full map, filePath included, is passed along with the file.
			HttpResult hr = HTTPHelper.uploadFile("http://www.study-app.example/index.php?m=Admin&c=Mstu&a=setImage",file,context,params[0]);
			if (hr.getState() == 1) {
				// 如果请求成功，再判断返回的数据
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						result.setResult(o.getJSONObject("result").getString("image"));
					} else {
						result.setSuccess(false);
					}
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("支付失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("支付失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context
					.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
}
