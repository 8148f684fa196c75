/*
 * Fetches the course schedule of one user. createUrl sends the uid from the first parameter map,
 * and doInBackground checks the network and issues the GET. For status "1", each item of
 * result.data becomes a CourseSchedule carrying its course and teacher names. Every path sets
 * success and a message: the server's "message" after a parse, and fixed or resource texts
 * otherwise.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.CourseSchedule;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCourseScheduleListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<CourseSchedule>> {

	public GetCourseScheduleListAsyncTask(
			Context context,
			OnTaskCompleteListener<ArrayList<CourseSchedule>> listener) {
		super(context, listener);
	}

	/**
	 * A map without a uid produces "&uid=null", because StringBuffer.append writes a null String
	 * as that word.
	 */
	public String createUrl(Map<String, String> param) {

		StringBuffer temp = new StringBuffer();
		temp.append("http://www.learnhub.example/")
				.append("index.php?m=Admin&c=Mstu&a=myCourse").append("&uid=")
				.append(param.get("uid"));
		String url = temp.toString();

		return url;
	}

	@Override
	protected TaskResult<ArrayList<CourseSchedule>> doInBackground(
			HashMap<String, String>... params) {

		TaskResult<ArrayList<CourseSchedule>> result = new TaskResult<ArrayList<CourseSchedule>>();

		if (HTTPHelper.checkNetWorkStatus(context)) {

			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);

			if (hr.getState() == 1) {

				try {
					JSONObject o = new JSONObject(hr.getResult());
					String status = o.getString("status");

					if ("1".equals(status)) {

						result.setSuccess(true);

						// Unlike the course-detail timetable, items here sit under result.data
						// rather than directly under result, and the classroom field is not
						// filled.
						JSONArray arr = o.getJSONObject("result").getJSONArray(
								"data");
						ArrayList<CourseSchedule> trs = new ArrayList<CourseSchedule>();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject ot = arr.getJSONObject(i);
							CourseSchedule tr = new CourseSchedule();

							tr.setSmallName(ot.getString("smallname"));
							tr.setStartTime(ot.getString("start_time"));
							tr.setEndTime(ot.getString("end_time"));
							tr.setTeachhingDate(ot.getString("teachingdate"));
							tr.setCourseName(ot.getString("course_name"));
							tr.setTeacherName(ot.getString("teacher_name"));
							tr.setAddress(ot.getString("address"));

							trs.add(tr);
						}
						result.setResult(trs);

					} else {
						result.setSuccess(false);
					}

					result.setMessage(o.getString("message"));

				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载教师【网络异常】");
				}

			} else {
				result.setSuccess(false);
				result.setMessage("加载教师【网络异常】");
			}

		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}

		return result;
	}

}
