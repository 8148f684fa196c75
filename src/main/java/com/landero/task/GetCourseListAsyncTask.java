/*
 * Loads one page of the course catalogue with optional filters. createUrl adds each filter only
 * when its key is present in the map, and doInBackground fetches that URL after a connectivity
 * check. On status "1", the task reads courses from result.data and the total page count from
 * result.pagecount into the TaskResult. Failures get a fixed text for JSON errors or a non-1 HTTP
 * state, and the net_is_close resource when the device is offline.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Course;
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
 * 课程列表
 *
 */
public class GetCourseListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Course>> {

	public GetCourseListAsyncTask(
			Context context,
			OnTaskCompleteListener<ArrayList<Course>> listener) {
		super(context, listener);
	}

	/**
	 * A null map yields the bare course URL with no filters. Only the name value is URL-encoded as
	 * UTF-8, so {page=2, name=a b} gives "...a=course&page=2&name=a+b". The fenlei_id and age_id
	 * entries are sent under the parameter names s_fenlei and s_age, and the other values are
	 * appended exactly as given.
	 */
	public String createUrl(Map<String, String> param) {

		StringBuffer temp = new StringBuffer();
		temp.append("http://www.learnhub.example/").append("index.php?m=Admin&c=Mstu&a=course");
		if(param != null && param.containsKey("page")){
			temp.append("&page="+param.get("page"));
		}
		
		if(param != null && param.containsKey("name")){
			try {
				temp.append("&name=").append(URLEncoder.encode(param.get("name"),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		
		if(param != null && param.containsKey("institution_id")){
			temp.append("&institution_id=").append(param.get("institution_id").toString());
		}
		
		if(param != null && param.containsKey("fenlei_id")){
			temp.append("&s_fenlei=").append(param.get("fenlei_id").toString());
		}
		
		if(param != null && param.containsKey("age_id")){
			temp.append("&s_age=").append(param.get("age_id").toString());
		}
		
		
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Course>> doInBackground(
			HashMap<String, String>... params) {

		TaskResult<ArrayList<Course>> result = new TaskResult<ArrayList<Course>>();

		if (HTTPHelper.checkNetWorkStatus(context)) {

			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);

			if (hr.getState() == 1) {

				try {
					
					JSONObject o = new JSONObject(hr.getResult());
					String status = o.getString("status");
					
					if ("1".equals(status)) {
						result.setSuccess(true);
						// Courses are nested one level deeper than in the coupon and timetable
						// tasks: under result.data, next to result.pagecount, instead of directly
						// under result.
						JSONArray arr = o.getJSONObject("result").getJSONArray("data");
						ArrayList<Course> cs = new ArrayList<Course>();

						for (int i = 0; i < arr.length(); i++) {

							JSONObject co = arr.getJSONObject(i);
							Course ce = new Course();

							ce.setId(co.getString("id"));
							ce.setName(co.getString("name"));
							ce.setPrice(co.getString("price"));
							ce.setNums(co.getString("course_nums"));
							ce.setAddress(co.getString("address"));
							ce.setBaoming_nums(co.getString("baoming_nums"));
							ce.setPrice_text(co.getString("price_text"));
							ce.setImage(co.getString("image"));
							ce.setViews(co.getString("views"));
							ce.setJiaofei_nums(co.getString("jiaofei_nums"));
							ce.setRenZheng(co.getString("use_hongbao"));  //红包
							ce.setShiTing(co.getString("audition"));  //试听
							ce.setZhifu(co.getString("can_pay"));  //付款

							cs.add(ce);

						}
						// The server sends pagecount as a string, so Integer.parseInt converts it
						// before it is stored next to the list. The caller therefore receives both
						// this page's items and the total number of pages.
						int pagecount = Integer.parseInt(o.getJSONObject("result").getString("pagecount"));
						result.setPagecount(pagecount);
						
						result.setResult(cs);
					}else{
						result.setSuccess(false);
					}
					
					// The "message" key is read only after the list and page count are stored. If
					// that key is missing, the catch turns the result into a failure even though
					// the data was parsed.
					result.setMessage(o.getString("message"));
					
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载课程失败【网络异常】");
				}
				
			}else{
				result.setSuccess(false);
				result.setMessage("加载课程失败【网络异常】");
			}
			
		}else{
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		

		return result;
	}

}
