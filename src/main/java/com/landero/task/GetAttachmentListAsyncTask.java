/*
 * Loads the list of shared attachments for one user id and turns each entry of the reply's
 * result.data array into an Attachment. createUrl builds the GET address, and doInBackground
 * checks connectivity, performs the request and parses the JSON. Each outcome ends up as a
 * TaskResult handed to the listener.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Attachment;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取分享列表
 */
public class GetAttachmentListAsyncTask extends BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Attachment>> {
	public GetAttachmentListAsyncTask(Context context,OnTaskCompleteListener<ArrayList<Attachment>> listener) {
		super(context, listener);
	}

	/**
	 * Only the uid key is read, and it is appended unencoded, so uid 42 gives an address ending in
	 * a=share&uid=42.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		
		temp.append("http://www.school-app.example/")
				.append("index.php?m=Admin&c=Mstu&a=share")
				.append("&uid=")
				.append(param.get("uid"));
		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Attachment>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Attachment>> result = new TaskResult<ArrayList<Attachment>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			// A state of 1 is treated as a usable reply; any other state goes to the failure
			// message below.
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// Only a status string equal to "1" counts as success. Any other value leaves
					// the list unset but still copies the server's message.
					if ("1".equals(o.getString("status"))) {
						result.setSuccess(true);
						JSONObject o2 = o.getJSONObject("result");
						JSONArray arr = o2.getJSONArray("data");
						ArrayList<Attachment> trs = new ArrayList<Attachment>();
						// Each array item must carry name, url, course_name and uploaduser;
						// otherwise getString throws and the whole list is dropped in favour of
						// the catch branch.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject ot = arr.getJSONObject(i);
							Attachment tr = new Attachment();
							tr.setName(ot.getString("name"));
							tr.setUrl(ot.getString("url"));
							tr.setCourseName(ot.getString("course_name"));
							tr.setUploaduser(ot.getString("uploaduser"));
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
			result.setMessage(context.getResources().getString(R.string.net_is_close));
		}
		return result;
	}
}
