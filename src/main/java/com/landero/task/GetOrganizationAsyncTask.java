/*
 * Loads one institution's details by id and returns them as a single Organization. doInBackground
 * checks network status, GETs the URL from createUrl, and on status "1" fills the Organization
 * from the result object in stages. It reads the scalar fields, converts the course array into
 * Course objects, and scans an optional image object whose keys fill up to four teaching image
 * slots. The notice is read last in its own try block, so a missing notice leaves notices unset
 * without failing the load. Any other JSONException fails the whole result.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.R;
import com.landero.model.Course;
import com.landero.model.Notice;
import com.landero.model.Organization;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrganizationAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, Organization> {

	public GetOrganizationAsyncTask(Context context,
			OnTaskCompleteListener<Organization> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.campus-tutor.example/")
			.append("index.php?m=Admin&c=Mstu&a=institutionInfo&institution_id=")
			.append(param.get("id"));
		String url = temp.toString();
		Log.d("organization", "机构的详情信息--访问网址--->"+url);
		return url;
	}

	@Override
	protected TaskResult<Organization> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<Organization> result = new TaskResult<Organization>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						// Success is set first. A JSONException anywhere outside the notice block
						// reaches the outer catch, which resets success to false, and the
						// Organization is never stored.
						result.setSuccess(true);
						JSONObject oo = o.getJSONObject("result");
						Organization og = new Organization();
						og.setName(oo.getString("name"));
						og.setAddress(oo.getString("address"));
						og.setCourse_nums(oo.getString("course_nums"));
						og.setBaoming_nums(oo.getString("baoming_nums"));
						og.setLogo_id(oo.getString("logo_id"));
						og.setLogo_url(oo.getString("logo_url"));
						og.setImage_id(oo.getString("image_id"));
						og.setImage_url(oo.getString("image_url"));
						og.setLat(oo.getString("lat"));
						og.setLng(oo.getString("lng"));
						og.setTelephone(oo.getString("telephone"));
						String introduce = oo.getString("introduce");
						og.setIntroduce(introduce);
						Log.d("introduce", "机构简介---->"+introduce);
						og.setRenzheng(oo.getString("renzheng"));
						ArrayList<Course> courses = new ArrayList<Course>();
						JSONArray csArr = oo.getJSONArray("course");
						for (int i = 0; i < csArr.length(); i++) {
							// Several course keys differ from the setters they fill: course_nums
							// goes to nums, can_pay to zhifu, audition to shiTing and use_hongbao
							// to renZheng. Each csArr.getJSONObject(i) call fetches the same
							// element again.
							Course course = new Course();
							course.setId(csArr.getJSONObject(i).getString("id"));
							course.setName(csArr.getJSONObject(i).getString("name"));
							course.setPrice(csArr.getJSONObject(i).getString("price"));
							course.setPrice_text(csArr.getJSONObject(i).getString("price_text"));
							course.setNums(csArr.getJSONObject(i).getString("course_nums"));
							course.setBaoming_nums(csArr.getJSONObject(i).getString("baoming_nums"));
							course.setZhifu(csArr.getJSONObject(i).getString("can_pay"));
							course.setShiTing(csArr.getJSONObject(i).getString("audition"));
							course.setRenZheng(csArr.getJSONObject(i).getString("use_hongbao"));
							course.setImage(csArr.getJSONObject(i).getString("course_image"));
							courses.add(course);
						}
						// An empty-string image skips this block. Any other value must be a JSON
						// object, or getJSONObject throws and the whole load fails.
						if(!"".equals(oo.getString("image"))){
						JSONArray names = oo.getJSONObject("image").names();
						// Keys are matched by name rather than position, so yi, er, san and si
						// fill slots 1 to 4 in any order. Other keys are only logged.
						for (int j = 0; j < names.length(); j++) {
								String name = names.get(j).toString();
								Log.d("imageview", "json解析的名字"+name);
								if(name.equals("yi")){
									JSONObject yi = oo.getJSONObject("image")
											.getJSONObject("yi");
										og.setTeachImage_Id1(yi.getString("image_id"));
										og.setTeachImage_url1(yi.getString("image_url"));
							     }else if(name.equals("er")){
							    	 JSONObject er = oo.getJSONObject("image")
										.getJSONObject("er");
										og.setTeachImage_Id2(er.getString("image_id"));
										og.setTeachImage_url2(er.getString("image_url"));
							     }else if(name.equals("san")){
							    	 JSONObject san = oo.getJSONObject("image")
										.getJSONObject("san");
									 og.setTeachImage_Id3(san.getString("image_id"));
									 og.setTeachImage_url3(san.getString("image_url"));
							     }else if(name.equals("si")){
							    	 JSONObject si = oo.getJSONObject("image")
										.getJSONObject("si");
									 og.setTeachImage_Id4(si.getString("image_id"));
									 og.setTeachImage_url4(si.getString("image_url"));
							     }
						}
						}
						// Courses are attached after the image scan, so an image parse error fails
						// the load before this step.
						og.setCourses(courses);
						try{
							// Only one notice is read, from a notice object, and wrapped in a
							// one-element list. Any exception here is logged with the raw reply
							// and swallowed, so the Organization is still returned as a success,
							// without notices.
							ArrayList<Notice> notices = new ArrayList<Notice>();
							Notice notice = new Notice();
							notice.setContent(oo.getJSONObject("notice").getString("content"));
							notice.setTime(oo.getJSONObject("notice").getString("createtime"));
							notices.add(notice);
							og.setNotices(notices);
						}catch(Exception e){
							Log.e("yiqixue", hr.getResult());
							Log.e("yiqixue", e.getMessage().toString());
						}
						result.setResult(og);
					} else {
						result.setSuccess(false);
					}
					// The server's message is kept for both outcomes. Its absence sends control to
					// the catch, which marks the load failed.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					Log.e("yiqixue", hr.getResult());
					Log.e("yiqixue", e.getMessage().toString());
					result.setSuccess(false);
					result.setMessage("加载课程失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("加载课程失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}
}
