/*
 * Fetches the organizations a user has collected. createUrl turns the "uid" entry of the parameter
 * map into a GET query, and doInBackground sends it, parses the JSON reply into Organization
 * objects and stores them in a TaskResult with a page count and a message for the listener passed
 * to the constructor. Each failure stage sets success to false instead of throwing: the network
 * check, an HTTP state other than 1, a JSON error, or a status other than "1".
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.R;
import com.landero.model.Organization;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏的机构列表
 * 
 */
public class GetOrganizationCollectionListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Organization>> {

	public GetOrganizationCollectionListAsyncTask(Context context,
			OnTaskCompleteListener<ArrayList<Organization>> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		// The uid is appended without URL encoding. A map with no "uid" key puts the text "null"
		// into the query.
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.studyapp.example/")
				.append("index.php?m=Admin&c=Mstu&a=collectionInstitutionList&user_id=")
				.append(param.get("uid"));
		Log.d("user_id", "---------------------->" + param.get("uid"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Organization>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Organization>> result = new TaskResult<ArrayList<Organization>>();
		// When the network check fails, no request is sent, and the message comes from the
		// net_is_close string resource.
		if (HTTPHelper.checkNetWorkStatus(context)) {
			 HttpResult hr = HTTPHelper.executeHttpGet(
			 createUrl(params[0]), context);
			// Only state 1 is parsed. Any other state gets the same fixed failure message as a
			// JSON error.
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// The status is compared as the string "1". Success is set before the data is
					// parsed, but a JSONException later in parsing resets it to false in the
					// catch.
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONArray arr = o.getJSONObject("result").getJSONArray(
								"data");
						ArrayList<Organization> ons = new ArrayList<Organization>();
						Organization on;
						// Every field is read with getString, so one item that lacks any of these
						// keys throws and fails the whole list.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject oo = arr.getJSONObject(i);
							on = new Organization();

							on.setId(oo.getString("id"));// 机构ID
							on.setName(oo.getString("name"));// 机构名称?
							on.setAddress(oo.getString("address"));// 机构地址?
							on.setLat(oo.getString("lat"));// 纬度?
							on.setLng(oo.getString("lng"));// 经度?
							on.setDistance(oo.getString("distance"));// 距离?
							on.setCourse_nums(oo.getString("course_nums"));// 课程数量?
							on.setBaoming_nums(oo.getString("baoming_nums"));// 报名数量?
							on.setLogo_id(oo.getString("logo_id"));// LOGOID?
							on.setLogo_url(oo.getString("logo_url"));// LOGO?
							
							on.setImage_id(oo.getString("image_id"));
							on.setImage_url(oo.getString("image_url"));
							
							on.setHongbao(oo.getString("use_hongbao"));  ////红包
							on.setRenzheng(oo.getString("renzheng"));  ///认证
							on.setZhifu(oo.getString("can_pay"));    ///支付
							ons.add(on);
						}
						result.setResult(ons);
						// pagecount arrives as a string and is parsed to an int, for example "3"
						// becomes 3.
						int pagecount = Integer.parseInt(o
								.getJSONObject("result").getString("pagecount"));
						result.setPagecount(pagecount);
					} else {
						result.setSuccess(false);
					}
					// The message is read on both status branches. If it is absent, the catch
					// overrides both success and message.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("无收藏机构");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("无收藏机构");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}
}
