/*
 * Fetches the list of places from the "field" action and maps each item of result.data to a Place.
 * createUrl ignores its parameter map, so every call sends the same query. doInBackground reports
 * failures of the network check, the HTTP state or the JSON parse as success false with a message.
 * No page count is set.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Place;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPlaceListAsyncTask extends
	BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Place>> {
	
	public GetPlaceListAsyncTask(Context context,
			 OnTaskCompleteListener<ArrayList<Place>> listener) {
		super(context, listener);
	}


	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();
		temp.append("http://www.studyapp.example/")
		.append("index.php?m=Admin&c=Mstu&a=field");

		String url =  temp.toString();
		return url;
	}
	
	@Override
	protected TaskResult<ArrayList<Place>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Place>> result = new TaskResult<ArrayList<Place>>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			// params[0] is only handed to createUrl, which ignores it. The task therefore needs at
			// least one argument, which may even be null, or this index throws.
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if (hr.getState() == 1) {
				try {
					JSONObject o=new JSONObject(hr.getResult());
					if("1".equals(o.getString("status"))){
						result.setSuccess(true);
						JSONArray arr=o.getJSONObject("result").getJSONArray("data");
						ArrayList<Place> cs=new ArrayList<Place>();
						Place pe;
						// All eight keys are read with getString. One item lacking any of them
						// throws and fails the whole list through the catch.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject co=arr.getJSONObject(i);
							pe=new Place();pe.setId(co.getString("id"));
							pe.setName(co.getString("name"));
							pe.setFieldtype(co.getString("fieldtype"));
							pe.setPrice(co.getString("price"));
							pe.setInstitution_name(co.getString("institution_name"));
							pe.setFieldtype_text(co.getString("fieldtype_text"));
							pe.setImage(co.getString("image"));
							pe.setAddress(co.getString("address"));
							
							cs.add(pe);
						}
						// Unlike the organization tasks, no pagecount is read, so the TaskResult
						// keeps whatever default it has.
						result.setResult(cs);
					}else{
						result.setSuccess(false);
					}
					result.setMessage(o.getString("message"));
				}catch (JSONException e) {
					result.setSuccess(false);
					// JSON errors and non-1 HTTP states share this same failure message.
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
