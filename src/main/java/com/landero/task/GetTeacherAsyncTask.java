/*
 * Fetches one teacher's detail record by id and turns the JSON reply into a Teacher with work
 * history, education history and per-course time plans. createUrl puts the id into a GET query.
 * doInBackground is run by the BlockingUiAsyncTask base; it checks connectivity first, then sends
 * the request, then fills the TaskResult that the listener receives. When the reply parses, the
 * message is the server's own text. Otherwise it is a fixed failure string, or the net_is_close
 * resource when the device is offline.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Course;
import com.landero.model.Teacher;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTeacherAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, Teacher> {

	public GetTeacherAsyncTask(Context context,
			OnTaskCompleteListener<Teacher> listener) {
		super(context, listener);
	}

	/**
	 * Reads the map's "id" entry and appends it as teacher_id without URL encoding, so a missing
	 * id puts the literal text null into the query.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();

		temp.append("http://www.school-host.example/").append("index.php?m=Admin&c=Mstu&a=teacherInfo")
				.append("&teacher_id=").append(param.get("id"));

		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<Teacher> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<Teacher> result = new TaskResult<Teacher>();
		// Only params[0] is read, and no request is made while the device reports no network.
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(
					createUrl(params[0]), context);
			// HTTPHelper state 1 counts as a received reply; any other state gets the same fixed
			// message as a parse failure.
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// Any status other than "1" marks failure, but the server message is still
					// copied below.
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						 // Every field is read with getString or getJSONArray, so one missing key
						 // throws JSONException; the catch then resets success to false even
						 // though it was set true above.
						 JSONObject oo = o.getJSONObject("result");
						 Teacher tr = new Teacher();
						 tr.setName(oo.getString("name"));
						 tr.setHeader(oo.getString("image"));
						 tr.setContent(oo.getString("content"));
						 tr.setPrice_text(oo.getString("price_text"));
						 tr.setCourse(oo.getString("subject"));
						 tr.setBirthday(oo.getString("birthday"));
						 tr.setSex(oo.getString("sex"));
						 tr.setXueli(oo.getString("xueli"));
						 // Entries are copied in order into a String array; when the array is
						 // empty, setWork is not called.
						 JSONArray workArr = oo.getJSONArray("gontzuojingli");
						 if(workArr!=null&&workArr.length()>0){
							 String[] work = new String[workArr.length()] ;
							 for(int i=0;i<workArr.length();i++){
								 work[i] = workArr.getString(i);
							 }
							 tr.setWork(work);
						 }
						 JSONArray educationArr = oo.getJSONArray("jiaoyujingli");
						 if(educationArr!=null&&educationArr.length()>0){
							 String[] education = new String[educationArr.length()] ;
							 for(int i=0;i<educationArr.length();i++){
								 education[i] = educationArr.getString(i);
							 }
							 tr.setEducation(education);
						 }
						 // The key arrange appears at two levels: here it holds the teacher's
						 // courses, and inside each course it holds that course's time plans.
						 JSONArray courseArr = oo.getJSONArray("arrange");
						 if(courseArr!=null&&courseArr.length()>0){
							 List<Course> courses = new ArrayList<Course>() ;
							 for(int i=0;i<courseArr.length();i++){
								 Course ce = new Course();
								 JSONObject co = courseArr.getJSONObject(i);
								 ce.setName(co.getString("name"));
								 JSONArray planArr = co.getJSONArray("arrange");
								 if(planArr!=null&&planArr.length()>0){
									// Each plan becomes a map with the keys id, price, week,
									// start_time, end_time and subject_id; for example, a course
									// with two plan objects gets a two-element list.
									List<HashMap<String, String>> plans = new ArrayList<HashMap<String,String>>();
									for(int j=0;j<planArr.length();j++){
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("id", planArr.getJSONObject(j).getString("id"));
										map.put("price", planArr.getJSONObject(j).getString("price"));
										map.put("week", planArr.getJSONObject(j).getString("week"));
										map.put("start_time", planArr.getJSONObject(j).getString("start_time"));
										map.put("end_time", planArr.getJSONObject(j).getString("end_time"));
										map.put("subject_id", planArr.getJSONObject(j).getString("subject_id"));
										plans.add(map);
									}
									ce.setPlans(plans);
								 }
								 courses.add(ce);
							 }
							 tr.setCourses(courses);
						 }
						 result.setResult(tr);
					} else {
						result.setSuccess(false);
					}
					// Runs after both status branches, so a reply without message throws here and
					// ends in the catch even when everything else parsed.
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
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
