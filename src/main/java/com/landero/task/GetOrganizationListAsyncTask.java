/*
 * Loads one page of organizations, optionally filtered by latitude, longitude, distance and name.
 * createUrl builds the GET query from the first parameter map, and doInBackground sends it after a
 * network check. It then turns each item of result.data into an Organization, including up to four
 * teaching images, and stores the list, the page count and the server message in a TaskResult.
 * Network, HTTP-state and JSON failures each produce success false with a message instead of an
 * exception.
 */
package com.landero.task;

import android.content.Context;

import com.umeng.socialize.utils.Log;
import com.landero.R;
import com.landero.model.Organization;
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

// 获取机构列表，可按经纬度、距离和机构名称筛选
public class GetOrganizationListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Organization>> {

	public GetOrganizationListAsyncTask(Context context,
			OnTaskCompleteListener<ArrayList<Organization>> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		// "page" is always appended. Every other key is added only when it is present in the map.
		// Only name is URL-encoded, so page "2" with name "a b" yields "&page=2&name=a+b", while
		// lat, lng and distance go in as given.
		temp.append("http://www.studyapp.example/")
				.append("index.php?m=Admin&c=Mstu&a=institution")
				.append("&page=" + param.get("page"));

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
				temp.append("&name=").append(
						URLEncoder.encode(param.get("name"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run. If it did, "&name=" would already be in the buffer with nothing
				// after it.
				e.printStackTrace();
			}
		}
		String url =  temp.toString();
		Log.v("orgain", "输出你的URL---->"+temp.toString());
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Organization>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Organization>> result = new TaskResult<ArrayList<Organization>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			 HttpResult hr = HTTPHelper.executeHttpGet(
					 createUrl(params[0]), context);
			// Only state 1 leads to parsing. Other states report the same fixed message as a JSON
			// error.
			if (hr.getState() == 1) {
				Log.d("jigou", "执行1----1");
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONArray arr = o.getJSONObject("result").getJSONArray(
								"data");
						ArrayList<Organization> ons = new ArrayList<Organization>();
						Organization on;
					
						// Each listed key is read with getString, so an item missing any of them
						// aborts the whole page through the JSONException catch.
						for (int i = 0; i < arr.length(); i++) {
								JSONObject oo = arr.getJSONObject(i);
								on = new Organization();
							on.setId(oo.getString("id"));// 机构ID
							on.setName(oo.getString("name"));// 机构名称
							on.setAddress(oo.getString("address"));// 机构地址
							on.setLat(oo.getString("lat"));// 纬度?
							on.setLng(oo.getString("lng"));// 经度?
							on.setDistance(oo.getString("distance"));// 距离
							on.setCourse_nums(oo.getString("course_nums"));// 课程数量
							on.setBaoming_nums(oo.getString("baoming_nums"));// 报名数量
							on.setLogo_id(oo.getString("logo_id"));// LOGOID

							on.setTelephone(oo.getString("telephone"));// 电话
							on.setLogo_url(oo.getString("logo_url"));// LOGO
							on.setRegion(oo.getString("region"));//区域
							on.setRenzheng(oo.getString("renzheng"));// 是否认证
							on.setHongbao(oo.getString("use_hongbao"));  ////红包
							on.setZhifu(oo.getString("can_pay"));    ///支付

						// 教学图片最多四张，键为 yi/er/san/si
						if(!"".equals(oo.getString("image"))){	
								JSONArray names=oo.getJSONObject("image").names();
							for (int i2 = 0; i2 < names.length(); i2++) {
								String name = names.get(i2).toString();
								Log.d("imageview","json解析的名字"+name);
								
								if (name.equals("yi")) {
									JSONObject yi = oo.getJSONObject("image").getJSONObject("yi");
									on.setTeachImage_Id1(yi.getString("image_id"));
									on.setTeachImage_url1(yi.getString("image_url"));	
								}else if(name.equals("er")){
									JSONObject er = oo.getJSONObject("image").getJSONObject("er"); 
									on.setTeachImage_Id2(er.getString("image_id"));
									on.setTeachImage_url2(er.getString("image_url"));
								}else if (name.equals("san")) {
									JSONObject san = oo.getJSONObject("image").getJSONObject("san");
									on.setTeachImage_Id3(san.getString("image_id"));
									on.setTeachImage_url3(san.getString("image_url"));
								}else if (name.equals("si")) {
									JSONObject si = oo.getJSONObject("image").getJSONObject("si");
									on.setTeachImage_Id4(si.getString("image_id"));
									on.setTeachImage_url4(si.getString("image_url"));
						}						
					}							
						}

							ons.add(on);
						
						}
						result.setResult(ons);
						// The page count comes from result.pagecount as a string, for example "5"
						// becomes 5, so callers can tell when to stop requesting pages.
						int pagecount = Integer.parseInt(o
								.getJSONObject("result").getString("pagecount"));
						result.setPagecount(pagecount);

					} else {
						result.setSuccess(false);
					}
					// The message is read after either status branch. If it is missing, the catch
					// replaces success and message.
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
