/*
 * Loads the list of available red packets from a fixed portal endpoint and maps each entry to a
 * HongBaoList. doInBackground checks connectivity and issues a GET. When the HTTP state is 1 and
 * "status" is "1", it copies twelve string fields from every object in the "result" array. A
 * different status or a JSONException gives an unsuccessful result with a fixed message. With no
 * network, or another HTTP state, the result comes back with nothing set.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.model.HongBaoList;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHongBaoListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<HongBaoList>> {

	public GetHongBaoListAsyncTask(Context context,
			OnTaskCompleteListener<ArrayList<HongBaoList>> listener) {
		super(context, listener);
	}

	/**
	 * The parameter map is ignored, so every call builds the same URL.
	 */
	public String createUrl(Map<String, String> params) {

		StringBuffer temp = new StringBuffer();
		temp.append("http://www.campus-portal.example/")
				.append("index.php?m=Admin&c=Mstu&a=hongbao");
		String url = temp.toString();
		Log.d("info", "访问的url----->" + url);
		return url;
	}

	@Override
	protected TaskResult<ArrayList<HongBaoList>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<HongBaoList>> result = new TaskResult<ArrayList<HongBaoList>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);

			if (hr.getState() == 1) {
				JSONObject oo = null;
				try {
					oo = new JSONObject(hr.getResult());
					if ("1".equals(oo.getString("status"))) {
						// Success is set before the array is read. If any entry lacks one of the
						// fields below, the catch resets success to false and no partial list is
						// stored.
						result.setSuccess(true);
						JSONArray o = oo.getJSONArray("result");
						ArrayList<HongBaoList> hbs = new ArrayList<HongBaoList>();
						for (int i = 0; i < o.length(); i++) {
							JSONObject json = o.getJSONObject(i);
							HongBaoList hb = new HongBaoList();
							hb.setId(json.getString("id"));
							hb.setType(json.getString("type"));
							hb.setValue(json.getString("value"));
							hb.setEnd_time(json.getString("end_time"));
							hb.setCount(json.getString("count"));
							hb.setYu(json.getString("yu"));
							hb.setInstitution_id(json.getString("institution_id"));
							hb.setInstitution_uid(json.getString("institution_uid"));
							hb.setInstitution_name(json.getString("institution_name"));
							hb.setCourse_id(json.getString("course_id"));
							hb.setCourse_name(json.getString("course_name"));
							hb.setRule(json.getString("rule"));
							hbs.add(hb);
						}
						// The message stays unset on this successful path.
						result.setResult(hbs);
						Log.v("hongbao", "json解析的红包列表数据----->" + result.getResult().toString());
					} else {
						result.setSuccess(false);
						result.setMessage("信息加载失败，请检查网络链接情况！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					result.setSuccess(false);
					result.setMessage("信息加载失败，请检查网络链接情况！");
				}

			}

		}
		return result;
	}

}
