/*
 * Sends a hongbao_id and a mobile number from the first map to the haveHongbao query.
 * doInBackground wraps the server's "status" string in a single HongBaoList. Success here means
 * only that the body parsed as JSON and had a status field; the status value itself is passed
 * through unchanged for the listener to read.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.model.HongBaoList;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHaveCourseCouponAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, HongBaoList> {


	public GetHaveCourseCouponAsyncTask(
			Context context,
			OnTaskCompleteListener<HongBaoList> listener) {
		super(context, listener);

	}

	public String createUrl(Map<String, String> params) {

		StringBuffer temp = new StringBuffer();
		temp.append("http://www.learnhub.example/").append("index.php?m=Admin&c=Mstu&a=haveHongbao")
		.append("&hongbao_id="+params.get("hongbao_id"))
		.append("&mobile="+params.get("mobile"));
		String url = temp.toString();
		
		Log.d("redpacket", "我的红包列表要访问的url----->"+url);
		return url;
	}

	@Override
	protected TaskResult<HongBaoList> doInBackground(
			HashMap<String, String>... params) {

		TaskResult<HongBaoList> result = new TaskResult<HongBaoList>();

		if (HTTPHelper.checkNetWorkStatus(context)) {
			Log.d("redpacket", "可以请求数据---0");
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);

			if (hr.getState() == 1) {
				Log.d("redpacket", "可以请求数据---1");
				try {
					JSONObject o = new JSONObject(hr.getResult());
					HongBaoList tr = new HongBaoList();
					// Success is set before the status key is read. A body without "status"
					// throws, and the catch then resets success to false with the fixed message.
					result.setSuccess(true);
					tr.setStatus(o.getString("status"));
					result.setResult(tr);
					
				} catch (JSONException e) {
					Log.d("redpacket", "可以请求数据---5");
					e.printStackTrace();
					result.setSuccess(false);
					result.setMessage("信息加载失败，请检查网络链接情况！");

				}
			}
		}
	
		// When the device is offline or the HTTP state is not 1, the result comes back with
		// neither success nor message set by this method.
		return result;
	}
	
}
