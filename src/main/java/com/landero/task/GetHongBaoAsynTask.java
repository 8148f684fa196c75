/*
 * Claims a red packet by sending its details and an SMS code to the portal, and returns the reply
 * as a one-element list of HongBao. createUrl encodes every field from the map into the query
 * string. doInBackground issues the GET, copies the reply's "status", "result" and "message" into
 * a single HongBao, and marks the task successful whenever the JSON parses, whatever the status
 * says. Callers therefore have to read the item's status to learn whether the claim went through.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.R;
import com.landero.model.HongBao;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetHongBaoAsynTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<HongBao>> {

	public GetHongBaoAsynTask(Context context,
			OnTaskCompleteListener<ArrayList<HongBao>> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		// The map key "yanzhengma" feeds the mobileCode parameter; every other key matches its
		// parameter name.
		temp=temp.append("http://www.campus-portal.example/").append("index.php?m=Admin&c=Mstu&a=addHongbao")
				.append("&mobileCode="+encode(param.get("yanzhengma")))
				.append("&mobile="+encode(param.get("mobile")))
				.append("&hongbao_id="+encode(param.get("hongbao_id")))
				.append("&type="+encode(param.get("type")))
				.append("&value="+encode(param.get("value")))
				.append("&end_time="+encode(param.get("end_time")))
				.append("&institution_id="+encode(param.get("institution_id")))
				.append("&institution_uid="+encode(param.get("institution_uid")))
				.append("&institution_name="+encode(param .get("institution_name")))
				.append("&course_id="+encode(param.get("course_id")))
				.append("&course_name="+encode(param.get("course_name")))
				.append("&rule="+encode(param.get("rule")));
		String url = temp.toString();
		Log.d("hongbaodata", "领取的url--->" + url);
		return url;

	}

	/**
	 * String.valueOf turns a null map value into the text "null", so an absent key is sent as that
	 * word instead of throwing. Spaces become "+", so "a b" encodes as "a+b".
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	protected TaskResult<ArrayList<HongBao>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<HongBao>> result = new TaskResult<ArrayList<HongBao>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				JSONObject o;
				try {
					o = new JSONObject(hr.getResult());
					result.setSuccess(true);
					ArrayList<HongBao> hbs = new ArrayList<HongBao>();
					HongBao hb = new HongBao();
					hb.setStatus(o.getString("status"));
					hb.setValue(o.getString("result"));
					hb.setInfo(o.getString("message"));
					hbs.add(hb);
					result.setMessage(o.getString("message"));
					result.setResult(hbs);
					Log.v("hongbaodata", "红包json的解析数据----->" + result.getResult().toString());
				} catch (Exception e) {
					result.setSuccess(false);
					result.setMessage("获取数据失败，请检查网络链接情况!!!");
				}
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
