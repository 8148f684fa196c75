/*
 * Fetches the coupons usable for one course. createUrl builds a GET query from the organization_id
 * and course_id entries of the first map passed to the task, and doInBackground checks
 * connectivity and sends that request. When the server's status is "1", doInBackground turns each
 * element of the "result" array into a HongBaoList. The constructor hands the context and listener
 * to the superclass, and doInBackground reads that context for the network check and the request.
 * Without network, or when the HTTP state is not 1, the result is returned with neither success
 * nor message set here.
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

/**
 * 课程可用红包列表
 *
 */
public class GetCourseCouponAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<HongBaoList>> {

	public GetCourseCouponAsyncTask(
			Context context,
			OnTaskCompleteListener<ArrayList<HongBaoList>> listener) {
		super(context, listener);

	}

	/**
	 * The organization_id entry is sent under the parameter name institution_id. A missing key
	 * appends the text "null", because string concatenation turns a null value into that word. For
	 * example, {organization_id=7, course_id=12} gives
	 * "...a=hongbao&institution_id=7&course_id=12".
	 */
	public String createUrl(Map<String, String> params) {

		StringBuffer temp = new StringBuffer();
		temp.append("http://www.learnhub.example/").append("index.php?m=Admin&c=Mstu&a=hongbao")
		.append("&institution_id="+params.get("organization_id"))
		.append("&course_id="+params.get("course_id"));
		String url = temp.toString();
		
		Log.d("redpacket123", "课程可用红包列表要访问的url----->"+url);
		return url;
	}

	@Override
	protected TaskResult<ArrayList<HongBaoList>> doInBackground(
			HashMap<String, String>... params) {

		TaskResult<ArrayList<HongBaoList>> result = new TaskResult<ArrayList<HongBaoList>>();

		if (HTTPHelper.checkNetWorkStatus(context)) {
			Log.d("redpacket123", "可以请求数据---0");
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);

			if (hr.getState() == 1) {
				Log.d("redpacket123", "可以请求数据---1");
				try {
					JSONObject oo = new JSONObject(hr.getResult());
					String status = oo.getString("status");
					// Success is flagged before the array is read. If any element lacks one of the
					// thirteen keys, getString throws, and the catch below sets success back to
					// false, so the partly built list is never stored.
					if ("1".equals(status)) {
						Log.d("redpacket123", "可以请求数据---2");
						result.setSuccess(true);
						
						JSONArray o = oo.getJSONArray("result");
						ArrayList<HongBaoList> hbs = new ArrayList<HongBaoList>();
						for (int i = 0; i < o.length(); i++) {
							Log.d("redpacket123", "可以请求数据---3");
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
							hb.setIsshowindex(json.getString("is_show_index"));
							hbs.add(hb);
							
						}
						result.setResult(hbs);
						Log.v("redpacket123","json解析的红包列表数据----->"+result.getResult().toString());
						
					} else {
						Log.d("redpacket123", "可以请求数据---4");
						result.setSuccess(false);
						result.setMessage("信息加载失败，请检查网络链接情况！");
					}

				} catch (JSONException e) {
					Log.d("redpacket123", "可以请求数据---5");
					e.printStackTrace();
					result.setSuccess(false);
					result.setMessage("信息加载失败，请检查网络链接情况！");

				}
			}
		}

		return result;
	}
	
	
	
}
