/*
 * Loads the teachers a user has collected into a list of Teacher summaries and records the page
 * count the server reports. createUrl passes the uid as user_id. doInBackground checks
 * connectivity, sends a GET to that address, and when status is "1" maps each element of
 * result.data and then reads result.pagecount.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Teacher;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTeacherCollectionListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Teacher>> {

	public GetTeacherCollectionListAsyncTask(Context context,
			OnTaskCompleteListener<ArrayList<Teacher>> listener) {
		super(context, listener);
	}

	/**
	 * The uid is appended unencoded; a missing uid becomes the text null in the query.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();

		temp.append("http://www.school-host.example/")
				.append("index.php?m=Admin&c=Mstu&a=collectionTeacherList")
				.append("&user_id=" + param.get("uid"));

		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Teacher>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Teacher>> result = new TaskResult<ArrayList<Teacher>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),
					context);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONArray arr = o.getJSONObject("result").getJSONArray("data");
						ArrayList<Teacher> trs = new ArrayList<Teacher>();
						// An empty data array yields an empty list, and the result still counts as
						// a success.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject ot = arr.getJSONObject(i);
							Teacher tr = new Teacher();
							tr.setId(ot.getString("uid"));
							tr.setName(ot.getString("name"));
							tr.setHeader(ot.getString("image"));
							tr.setCourse(ot.getString("subject"));
							// Every field is a required string; a single missing key sends the
							// whole reply to the catch with the fixed message.
							tr.setCourseCount(ot.getString("course_nums"));
							tr.setPrice_text(ot.getString("price_text"));
							tr.setJiaoling(ot.getString("jiaoling"));
							tr.setShifu(ot.getString("can_pay"));
							tr.setShiting(ot.getString("audition"));
							tr.setRenzheng(ot.getString("renzheng"));
							trs.add(tr);
						}
						result.setResult(trs);

						// Integer.parseInt throws NumberFormatException for a non-numeric
						// pagecount, and the JSONException catch below does not handle that
						// exception.
						int pagecount = Integer.parseInt(o.getJSONObject("result")
								.getString("pagecount"));
						result.setPagecount(pagecount);
					} else {
						result.setSuccess(false);
					}
					// The message is read for both status outcomes.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载收藏教师【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("加载收藏教师【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
