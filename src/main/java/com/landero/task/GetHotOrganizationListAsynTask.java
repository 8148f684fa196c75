/*
 * Loads a list of organizations, optionally near a position or matching a name, and maps the
 * "data" array under "result" to HotOrganization objects. createUrl appends only the filter keys
 * present in the map. doInBackground issues the GET, parses twelve string fields from each entry,
 * and copies the server message for both success and failure statuses. No network, an HTTP state
 * other than 1 and malformed JSON each give an unsuccessful result with a message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.HotOrganization;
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

/**
 * 获取机构列表任务类
 */
public class GetHotOrganizationListAsynTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<HotOrganization>> {
	public GetHotOrganizationListAsynTask(
			Context context,
			OnTaskCompleteListener<ArrayList<HotOrganization>> listener) {
		super(context, listener);
	}

	/**
	 * A null map is allowed and yields the bare endpoint. lat, lng and distance are appended
	 * unencoded, so {lat=30.1, lng=120.2} gives "...a=institution3&lat=30.1&lng=120.2".
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.campus-portal.example/").append("index.php?m=Admin&c=Mstu&a=institution3");
		if (param != null && param.containsKey("lat")) {
			temp.append("&lat=").append(param.get("lat"));
		}
		if (param != null && param.containsKey("lng")) {
			temp.append("&lng=").append(param.get("lng"));
		}
		if (param != null && param.containsKey("distance")) {
			temp.append("&distance=").append(param.get("distance"));
		}
		if (param != null && param.containsKey("name")) {
			try {
				// "&name=" is appended before encoding runs, so if encoding throws, the URL ends
				// with an empty name parameter.
				temp.append("&name=").append(
						URLEncoder.encode(param.get("name"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<HotOrganization>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<HotOrganization>> result = new TaskResult<ArrayList<HotOrganization>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				JSONObject o;
				try {
					o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONArray arr = o.getJSONObject("result").getJSONArray("data");
						ArrayList<HotOrganization> ons = new ArrayList<HotOrganization>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject oo = arr.getJSONObject(i);
							HotOrganization on = new HotOrganization();
							on.setId(oo.getString("id"));
							on.setName(oo.getString("name"));
							on.setAddress(oo.getString("address"));
							on.setLat(oo.getString("lat"));
							on.setLng(oo.getString("lng"));
							on.setDistance(oo.getString("distance"));
							on.setCourse_nums(oo.getString("course_nums"));
							on.setBaoming_nums(oo.getString("baoming_nums"));
							on.setLogo_id(oo.getString("logo_id"));
							on.setLogo_url(oo.getString("logo_url"));
							on.setImage_id(oo.getString("image_id"));
							on.setImage_url(oo.getString("image_url"));
							ons.add(on);
						}
						result.setResult(ons);
					} else {
						// No list is set on a non-"1" status; only the message below tells the
						// caller why.
						result.setSuccess(false);
					}
					// If "message" is missing, this throws after success may already be true, and
					// the catch resets it to false.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载机构【网络异常】");
				}

			} else {
				result.setSuccess(false);
				result.setMessage("加载机构【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
