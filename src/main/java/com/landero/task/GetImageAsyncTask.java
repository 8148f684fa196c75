/*
 * Fetches the banner images from a fixed portal endpoint and returns them as Image objects with
 * id, icon and url. Unlike the other loaders, it checks no "status" field: any reply that parses
 * and holds a "banner" array counts as success. No network, a failed HTTP state and JSON errors
 * each give an unsuccessful result with a message.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.Image;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetImageAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<Image>> {

	public GetImageAsyncTask(Context context,OnTaskCompleteListener<ArrayList<Image>> listener) {
		super(context, listener);
	}

	/**
	 * The map is ignored, so the URL never changes.
	 */
	public String createUrl(Map<String, String> param) {
		StringBuffer temp= new StringBuffer();
		temp=temp.append("http://www.campus-portal.example/").append("index.php?m=Admin&c=Mstu&a=banner");
		String url=temp.toString();
		return url;
	}

	@Override
	protected TaskResult<ArrayList<Image>> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<ArrayList<Image>> result = new TaskResult<ArrayList<Image>>();
		if(HTTPHelper.checkNetWorkStatus(context)){
			HttpResult hr = HTTPHelper.executeHttpGet(createUrl(params[0]),context);
			if(hr.getState()==1){
				JSONObject o;
				try {
					o = new JSONObject(hr.getResult());
					// Success is set before parsing. A missing "banner" array or field makes the
					// catch set it back to false.
					result.setSuccess(true);
					JSONArray arr=o.getJSONArray("banner");
					ArrayList<Image> img= new ArrayList<Image>();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject ot=arr.getJSONObject(i);
						Image image= new Image();
						image.setId(ot.getString("id"));
						image.setIcon(ot.getString("icon"));
						image.setUrl(ot.getString("url"));
						img.add(image);
					}
					result.setResult(img);
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("加载图片【网络异常】");
				}
			}else{
					result.setSuccess(false);
					result.setMessage("加载图片【网络异常】");
				}
		}else{
				 result.setSuccess(false);
				 result.setMessage(context.getResources().getString(R.string.net_is_close));
				}
		return result;
	}

}
