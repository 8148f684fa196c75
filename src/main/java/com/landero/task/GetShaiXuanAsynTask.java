/*
 * Loads organizations filtered by latitude, longitude, subject and region, using the same
 * institution action as the paged organization list but without a page parameter. createUrl adds
 * each filter only when its key is present. doInBackground checks the network, sends the request,
 * and turns result.data into Organization objects with their teaching images. Any exception during
 * parsing, not just a JSON error, turns into success false with a message, and the numbered Log.v
 * checkpoints trace which branch ran.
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
import org.json.JSONObject;

//参数：lng，lat经纬度,subject服务项目,region行政区
//描述：筛选机构接口
public class GetShaiXuanAsynTask extends
BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Organization>> {

public GetShaiXuanAsynTask(Context context,
	OnTaskCompleteListener<ArrayList<Organization>> listener) {
super(context, listener);
}

public String createUrl(Map<String, String> param) {
StringBuffer temp = new StringBuffer();
// A null map yields just the bare action URL. lat and lng are appended raw. subject and region are
// URL-encoded, so region "A B" becomes "&region=A+B".
temp.append("http://www.studyapp.example/")
		.append("index.php?m=Admin&c=Mstu&a=institution");

if (param != null && param.containsKey("lat")) {
	temp.append("&lat=").append(param.get("lat"));
}
if (param != null && param.containsKey("lng")) {
	temp.append("&lng=").append(param.get("lng"));
}
if (param != null && param.containsKey("subject")) {
	try {
		temp.append("&subject=").append(
				URLEncoder.encode(param.get("subject"), "UTF-8"));
	} catch (UnsupportedEncodingException e) {
		// Encoding to UTF-8 is always supported on Java, so this catch is not expected to run. If
		// it did, the key would already be appended with an empty value.
		e.printStackTrace();
	}
}
if (param != null && param.containsKey("region")) {
	try {
		temp.append("&region=").append(
				URLEncoder.encode(param.get("region"), "UTF-8"));
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
}
String url =  temp.toString();

Log.v("orga", "输出你的URL---->"+temp.toString());
return url;
}

@Override
protected TaskResult<ArrayList<Organization>> doInBackground(
	HashMap<String, String>... params) {
TaskResult<ArrayList<Organization>> result = new TaskResult<ArrayList<Organization>>();
if (HTTPHelper.checkNetWorkStatus(context)) {
	Log.v("orgs", "执行---1-");
	 HttpResult hr = HTTPHelper.executeHttpGet(
			 createUrl(params[0]), context);
	if (hr.getState() == 1) {
		Log.v("orgs", "执行---2-");
		try {
			Log.v("orgs", "执行--3-");
			JSONObject o = new JSONObject(hr.getResult());
			if ("1".equals(o.getString("status"))) {
				Log.v("orgs", "执行---4-");
				result.setSuccess(true);
				JSONArray arr = o.getJSONObject("result").getJSONArray(
						"data");
				ArrayList<Organization> ons = new ArrayList<Organization>();
				Organization on;
				// Each listed field is read with getString. A missing key throws, and the broad
				// catch below fails the whole load.
				for (int i = 0; i < arr.length(); i++) {
					Log.v("orgs", "执行---5-");
					JSONObject oo = arr.getJSONObject(i);
					on = new Organization();

					on.setId(oo.getString("id"));// 机构ID
					on.setName(oo.getString("name"));// 机构名称?
					on.setAddress(oo.getString("address"));// 机构地址?
					on.setLat(oo.getString("lat"));// 纬度?
					on.setLng(oo.getString("lng"));// 经度?
					on.setIntroduce(oo.getString("introduce"));
					on.setSubject(oo.getString("subject"));// 服务项目?
					on.setType(oo.getString("type"));// 机构类型?
					on.setDistance(oo.getString("distance"));// 距离?
					on.setCourse_nums(oo.getString("course_nums"));// 课程数量?
					on.setBaoming_nums(oo.getString("baoming_nums"));// 报名数量?
					on.setLogo_id(oo.getString("logo_id"));// LOGOID?
					on.setTelephone(oo.getString("telephone"));
					on.setLogo_url(oo.getString("logo_url"));// LOGO?
					on.setRegion(oo.getString("region"));
					on.setRenzheng(oo.getString("renzheng"));// 是否认证
					on.setHongbao(oo.getString("use_hongbao"));  ////红包
					on.setZhifu(oo.getString("can_pay"));    ///支付
					
					// 仅当存在 image 字段时解析教学图片（键为 yi/er/san/si）
					JSONArray nameses = arr.getJSONObject(i).names();
					for (int p = 0; p < nameses .length(); p++) {
						String imagename = nameses.get(p).toString();
						if("image".equals(imagename)){
							// The keys yi, er, san and si fill teaching-image slots 1 to 4 in any
							// order. Other keys are ignored.
							JSONArray names=oo.getJSONObject("image").names();
							for (int j = 0; j < names.length(); j++) {
								String name = names.get(j).toString();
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
					}	
					ons.add(on);
				}
				// No pagecount is parsed here, unlike the paged organization list.
				result.setResult(ons);
				Log.v("orgs", "执行---6-");
			} else {
				result.setSuccess(false);
				Log.v("orgs", "执行---7-");
			}
			result.setMessage(o.getString("message"));
		} catch (Exception e) {
			Log.v("orgs", "执行---8-");
			result.setSuccess(false);
			result.setMessage("加载机构【网络异常】");
		}
	} else {
		result.setSuccess(false);
		Log.v("orgs", "执行---9-");
		// A non-1 HTTP state gets a "not found" style message, which differs from the message used
		// for a parse failure.
		result.setMessage("没有找到您要搜索的机构");

	}
} else {
	result.setSuccess(false);
	Log.v("orgs", "执行---10-");
	result.setMessage(context.getResources().getString(
			R.string.net_is_close));
}
return result;
}
}
