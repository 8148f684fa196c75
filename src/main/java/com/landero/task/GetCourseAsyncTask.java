/*
 * Loads the full details of one course by id and builds a Course, including an optional Teacher
 * with work and education histories. createUrl supplies the GET address. doInBackground checks
 * connectivity and the transport state, logs the raw reply, then maps the result object field by
 * field. A status other than "1", a missing key or a wrong JSON type all end as a failed
 * TaskResult.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.R;
import com.landero.model.Course;
import com.landero.model.Teacher;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课程详情
 */
public class GetCourseAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, Course> {
	public GetCourseAsyncTask(Context context,
			OnTaskCompleteListener<Course> listener) {
		super(context, listener);
	}

	/**
	 * The map's id key becomes the course_id query value, appended as it is.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.school-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=courseInfo&course_id=")
				.append(param.get("id"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<Course> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<Course> result = new TaskResult<Course>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					Log.i("yiqixue", hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONObject co = o.getJSONObject("result");
						Course ce = new Course();
						ce.setId(co.getString("id"));
						ce.setName(co.getString("name"));
						ce.setPrice(co.getString("price"));
						ce.setNums(co.getString("course_nums"));
						ce.setCourse_price(co.getString("course_price"));
						//教师
						ce.setTeacherId(co.getString("teacher_id"));
						ce.setIntroduction(co.getString("introduction"));
						ce.setTeachingprogram(co.getString("teachingprogram"));
						ce.setBaoming_nums(co.getString("baoming_nums"));
						ce.setJiaofei_nums(co.getString("jiaofei_nums"));
						ce.setAddress(co.getString("address"));
						// The server's mobile field is stored as the course phone, and
						// institution_id as the organization id.
						ce.setPhone(co.getString("mobile"));
						ce.setImage(co.getString("image"));
						ce.setViews(co.getString("views"));
						ce.setMaxperson(co.getString("maxperson"));
						ce.setOrganization_id(co.getString("institution_id"));
						ce.setContent(co.getString("content"));
						ce.setType(co.getString("type"));
						// The teacher value is first read as a string only to test for emptiness;
						// an empty string means the course has no teacher, so the Teacher is set
						// to null.
						String teahcers=co.getString("teacher");
						if(!"".equals(teahcers)) {							
							Teacher tr = new Teacher();
							JSONObject to = co.getJSONObject("teacher");
							tr.setName(to.getString("name"));
							tr.setHeader(to.getString("image"));
							tr.setContent(to.getString("content"));
							// getJSONArray throws when the key is missing or not an array, so a
							// teacher without both history arrays sends the whole request to the
							// catch branch.
							JSONArray workArr =  to.getJSONArray("gontzuojingli");
							JSONArray educationArr = to.getJSONArray("jiaoyujingli");
							//开始解析工作经历
							if (workArr != null) {
								// Each history is copied entry by entry into a String array sized
								// to match the JSON array.
								String[] work = new String[workArr.length()];
								for (int i = 0; i < workArr.length(); i++) {
									work[i] = workArr.getString(i);
									tr.setWork(work);
								}
							}
							if(educationArr != null){
								String[] education = new String[educationArr.length()];
								for (int i = 0; i < educationArr.length(); i++) {
									education[i] = educationArr.getString(i);
									tr.setEducation(education);
								}
							}
							ce.setTeacher(tr);
						}else{
							ce.setTeacher(null);
						}
						result.setResult(ce);
					} else {
						result.setSuccess(false);
					}
					// The server message is copied whatever the status, after the course or the
					// failure flag has been set.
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
