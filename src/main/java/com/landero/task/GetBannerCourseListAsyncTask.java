/*
 * Requests one page of courses from the course2 endpoint and converts each item of result.data
 * into a BaoKuan. The request can be filtered by name, institution, category and age. createUrl
 * turns the filter map into a query string. doInBackground performs the GET, checks the transport
 * state and the server's status field, then fills a TaskResult for the listener. Progress is
 * written to the debug log at each stage.
 */
package com.landero.task;

import android.content.Context;

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.BaoKuan;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerCourseListAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, ArrayList<BaoKuan>> {
	public GetBannerCourseListAsyncTask(Context context,OnTaskCompleteListener<ArrayList<BaoKuan>> listener) {
		super(context, listener);
	}

	/**
	 * page is always appended, and when that key is absent the text null is sent. The other
	 * filters are added only when their key is present.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		
		temp.append("http://www.school-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=course2")
				.append("&page="+param.get("page"));
		if (param != null && param.containsKey("name")) {
			try {
				// Only the name is URL-encoded, as UTF-8, so a name of "a b" is sent as a+b.
				temp.append("&name=").append(URLEncoder.encode(param.get("name"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (param != null && param.containsKey("institution_id")) {
			temp.append("&institution_id=").append(param.get("institution_id").toString());
		}
		// Map keys and query names differ here: fenlei_id is sent as s_fenlei and age_id as s_age.
		if (param != null && param.containsKey("fenlei_id")) {
			temp.append("&s_fenlei=").append(param.get("fenlei_id").toString());
		}
		if (param != null && param.containsKey("age_id")) {
			temp.append("&s_age=").append(param.get("age_id").toString());
		}
		String url = temp.toString();
		Log.d("ssss", "访问地址---->"+url);
		return url;
	}

	@Override
	protected TaskResult<ArrayList<BaoKuan>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<BaoKuan>> result = new TaskResult<ArrayList<BaoKuan>>();
		Log.d("ssss", "访问开始--1-->");
		if (HTTPHelper.checkNetWorkStatus(context)) {
			Log.d("ssss", "访问开始--2-->");
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if (hr.getState() == 1) {
				try {
					Log.d("ssss", "访问开始--3-->");
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						Log.d("ssss", "访问开始--4-->");
						result.setSuccess(true);
						JSONObject o2 = o.getJSONObject("result");
						JSONArray arr = o2.getJSONArray("data");
						ArrayList<BaoKuan> bks = new ArrayList<BaoKuan>();
						// Every listed field must be present in each item. The server's maxperson
						// goes to setMaxpersion, use_hongbao to setRenZheng, audition to
						// setShiTing and can_pay to setZhifu.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject co = arr.getJSONObject(i);
							BaoKuan bk = new BaoKuan();
							bk.setId(co.getString("id"));
							bk.setInstitution_id(co.getString("institution_id"));
							bk.setName(co.getString("name"));
							bk.setPrice(co.getString("price"));
							bk.setLng(co.getString("lng"));
							bk.setLat(co.getString("lat"));
							bk.setMaxpersion(co.getString("maxperson"));
							bk.setContent(co.getString("content"));
							bk.setDistance(co.getString("distance"));
							bk.setJiaofei_nums(co.getString("jiaofei_nums"));
							bk.setRenZheng(co.getString("use_hongbao"));
							bk.setShiTing(co.getString("audition"));
							bk.setZhifu(co.getString("can_pay"));
							bks.add(bk);
						}
						result.setResult(bks);
						Log.d("ssss", "访问开始--6-->");
					} else {
						result.setSuccess(false);
					}
					// The server message is copied for both status outcomes, so a failed status
					// still gives the listener its reason.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载课程失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("加载课程失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
}
