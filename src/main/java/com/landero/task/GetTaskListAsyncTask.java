/*
 * Fetches the notices for one user from the "work" action, keyed by the "uid" parameter. Each item
 * of result.data becomes a Notice with its id, content, creation time and course name, and the
 * list and server message go into a TaskResult. Network, HTTP-state and JSON failures set success
 * to false with a message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Notice;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTaskListAsyncTask extends
	BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Notice>> {
	
	public GetTaskListAsyncTask(Context context,
		 OnTaskCompleteListener<ArrayList<Notice>>listener) {
		super(context, listener);
	}
	
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.studyapp.example/")
		.append("index.php?m=Admin&c=Mstu&a=work")
		.append("&uid=").append(param.get("uid"));
		String url =  temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Notice>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Notice>> result = new TaskResult<ArrayList<Notice>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if (hr.getState() == 1) {
				try {
					JSONObject o=new JSONObject(hr.getResult());
					if("1".equals(o.getString("status"))){
						result.setSuccess(true);
						JSONArray arr=o.getJSONObject("result").getJSONArray("data");
						ArrayList<Notice> trs=new ArrayList<Notice>();
						Notice tr;
						// All four keys are read with getString, so an item missing any of them
						// fails the whole list through the catch.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject ot=arr.getJSONObject(i);
							tr=new Notice();
							tr.setId(ot.getString("id"));
							tr.setContent(ot.getString("content"));
							// The server's "createtime" field is stored as the notice time, and
							// "course_name" as the course.
							tr.setTime(ot.getString("createtime"));
							tr.setCourse(ot.getString("course_name"));
							trs.add(tr);
						}
						// No page count is set, so the whole list arrives in one response.
						result.setResult(trs);
					}else{
						result.setSuccess(false);
					}
					result.setMessage(o.getString("message"));
				}catch (JSONException e) {
					result.setSuccess(false);
					// JSON errors and non-1 HTTP states both report this fixed message.
					result.setMessage("加载教师【网络异常】");
				}
			}else{
				result.setSuccess(false);
				result.setMessage("加载教师【网络异常】");
			}
		}else{
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}

}
