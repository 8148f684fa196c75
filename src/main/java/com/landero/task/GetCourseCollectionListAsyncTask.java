/*
 * Loads the courses a user has collected and turns each item of result.data into a Course. Each
 * Course carries list-view fields such as price text, views and payment flags. createUrl builds
 * the GET address from the user id. doInBackground checks connectivity and transport state, parses
 * the reply and reports through a TaskResult.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Course;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏列表
 */
public class GetCourseCollectionListAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Course>> {
	public GetCourseCollectionListAsyncTask(Context context,OnTaskCompleteListener<ArrayList<Course>> listener) {
		super(context, listener);
	}

	/**
	 * The map key uid is sent as the user_id query parameter without encoding.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		
		temp.append("http://www.school-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=collectionCourseList")
				.append("&user_id=").append(param.get("uid"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Course>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Course>> result = new TaskResult<ArrayList<Course>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// A status of "1" is the only success case; any other value leaves the result
					// list unset.
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONObject o2 = o.getJSONObject("result");
						JSONArray arr = o2.getJSONArray("data");
						ArrayList<Course> cs = new ArrayList<Course>();
						// All thirteen fields are required in each item; use_hongbao, audition and
						// can_pay are stored through setRenZheng, setShiTing and setZhifu.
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
							ce.setRenZheng(co.getString("use_hongbao"));
							ce.setShiTing(co.getString("audition"));
							ce.setZhifu(co.getString("can_pay"));
							cs.add(ce);
						}
						result.setResult(cs);
					} else {
						result.setSuccess(false);
						result.setMessage(o.getString("message"));
					}
					// The message is set again here for every status, so on the failure path it
					// holds the same text as the line above.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载收藏课程失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("加载收藏课程失败【网络异常】");
			}
		} else {
			// Without a network connection, the message comes from the net_is_close string
			// resource instead of a fixed text.
			result.setSuccess(false);		
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
}
