/*
 * Fetches a list of recommended teachers. createUrl ignores its map and always returns the same
 * query, but doInBackground still reads params[0], so the task must be executed with at least one
 * argument. The result.data array of the response is mapped to GuessLikeTeacher objects that hold
 * uid, name, image, subject and jiaoling.
 */
package com.landero.task;

import android.content.Context;
import android.util.Log;

import com.landero.model.GuessLikeTeacher;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢老师
 * 
 */
public class GetGuessLikeTeacherListAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, ArrayList<GuessLikeTeacher>> {

	public GetGuessLikeTeacherListAsyncTask(
			Context context, OnTaskCompleteListener<ArrayList<GuessLikeTeacher>> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> params) {

		StringBuffer temp = new StringBuffer();
		
		temp.append("http://www.learnhub.example/").append("index.php?m=Admin&c=Mstu&a=teacher");
		
		String url = temp.toString();
		Log.d("info", "访问的url----->"+url);
		
		return url;
	}

	@Override
	protected TaskResult<ArrayList<GuessLikeTeacher>> doInBackground(HashMap<String, String>... params) {

		TaskResult<ArrayList<GuessLikeTeacher>> result = new TaskResult<ArrayList<GuessLikeTeacher>>();

		if (HTTPHelper.checkNetWorkStatus(context)) {

			HttpResult hr = HTTPHelper.executeHttpGet(
					createUrl(params[0]), context);
			Log.d("11", "开始1");
			if (hr.getState() == 1) {

				try {
					Log.d("11", "开始2");
					// No status field is checked here, so any body that contains result.data
					// counts as success. Success is set only after the loop finishes, so a missing
					// key in any item leaves the result failed with the fixed message.
					JSONArray oo = new JSONObject(hr.getResult()).getJSONObject("result").getJSONArray("data");
					
					ArrayList<GuessLikeTeacher> glts = new ArrayList<GuessLikeTeacher>();
					for(int i = 0; i < oo.length(); i++){
						JSONObject o = oo.getJSONObject(i);
						GuessLikeTeacher glt = new GuessLikeTeacher();
						
						glt.setUid(o.getString("uid"));
						glt.setName(o.getString("name"));
						
						String urls = o.getString("image");
						// The image value is stored exactly as received, with no host prefix
						// added.
						glt.setImage(urls);
						
						glt.setSubject(o.getString("subject"));
						glt.setJiaoling(o.getString("jiaoling"));
						glts.add(glt);
					}
					
					result.setSuccess(true);
					result.setResult(glts);
					Log.d("info", "解析的数据---->"+result.getResult().toString());


				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("您喜欢的老师信息加载失败【网络异常，请检查网络！】");
				}
			}

		}

		// When the device is offline or the HTTP state is not 1, the result is returned with
		// neither success nor message set here.
		return result;
	}
	
	/**
	 * 拼接下载图片的url（从“U”开始截取），拼接结果未被使用，始终返回null
	 * @param url
	 * @return
	 */
	private String downloadImageUrl(String url){
		String imageUrl = null;
		StringBuffer temp = new StringBuffer();
		
		int start = url.indexOf("U");
		int end = url.length();
		CharSequence cha = url.subSequence(start, end);
		String s = cha.toString();
		
		temp.append("http://www.learnhub.example/").append(s);
		temp.toString();
		return imageUrl;
	}
}
