/*
 * Logs a user in with phone and password and builds a User from the reply, including fenlei and
 * age option lists. createUrl gives a fixed login address. doInBackground copies the credentials
 * into a form, sends a POST, and on status "1" fills the User. The server message is passed back
 * whenever the reply parses; otherwise a fixed text or the net_is_close resource is used.
 */
package com.landero.task;

import android.content.Context;

import com.landero.R;
import com.landero.model.User;
import com.landero.util.HTTPHelper;
import com.landero.util.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAsyncTask extends
		BlockingUiAsyncTask<HashMap<String, String>, User> {

	public LoginAsyncTask(Context context,
			OnTaskCompleteListener<User> listener) {
		super(context, listener);
	}

	public String createUrl(Map<String, String> param) {
		StringBuffer temp = new StringBuffer();

		// The mobile and password go in the POST body (see doInBackground), not in the URL.
		temp.append("http://www.school-host.example/").append("index.php?m=Admin&c=Mstu&a=login");

		String url = temp.toString();
		return url;
	}

	@Override
	protected TaskResult<User> doInBackground(
			HashMap<String, String>... params) {
		TaskResult<User> result = new TaskResult<User>();
		if (HTTPHelper.checkNetWorkStatus(context)) {
			// Only phone and password are forwarded, renamed to mobile and password; any other
			// input entries are not sent.
			Map<String, String> form = new HashMap<String, String>();
			form.put("mobile", params[0].get("phone"));
			form.put("password", params[0].get("password"));
			HttpResult hr = HTTPHelper.executeHttpPost(
					createUrl(params[0]), context, form);
			if (hr.getState() == 1) {
				try {
					JSONObject o = new JSONObject(hr.getResult());
					// Any status other than "1" is a failure with no User, but the server message
					// still reaches the caller.
					if ("1".equals(o.getString("status"))){
							result.setSuccess(true);
							User user = new User();
							// Each field is a required string under result; one missing key
							// throws, and the catch replaces the server message with the fixed
							// login failure text.
							user.setUid(o.getJSONObject("result").getString("uid"));
							user.setSex(o.getJSONObject("result").getString("sex"));
							user.setNickname(o.getJSONObject("result").getString("nickname"));
							user.setBirthday(o.getJSONObject("result").getString("birthday"));
							user.setScore(o.getJSONObject("result").getString("score"));
							user.setAmount(o.getJSONObject("result").getString("amount"));
							user.setParentname(o.getJSONObject("result").getString("parentname"));
							user.setToken(o.getJSONObject("result").getString("token"));
							user.setHeader(o.getJSONObject("result").getString("image"));
							// Both arrays are fetched before either is processed, so a missing age
							// array fails the login even when fenlei is present.
							JSONArray fenleiArr = o.getJSONObject("result").getJSONArray("fenlei");
                            JSONArray ageArr = o.getJSONObject("result").getJSONArray("age");
                            // Each fenlei entry becomes a map with name and id, kept in server
                            // order; when the array is empty, setFenleis is not called.
                            if(fenleiArr!=null&&fenleiArr.length()>0){
                            	List<Map<String, String>> fenleiList = new ArrayList<Map<String,String>>();
                            	for(int i =0;i<fenleiArr.length();i++){
                            		Map<String, String> map = new HashMap<String, String>();
									map.put("name", fenleiArr.getJSONObject(i).getString("name"));
									map.put("id", fenleiArr.getJSONObject(i).getString("id"));
									fenleiList.add(map);										
								}
                            	user.setFenleis(fenleiList);
                            }
                            // The age entries follow the same name and id mapping; when the array
                            // is empty, setAges is not called.
                            if(ageArr!=null&&ageArr.length()>0){
                            	List<Map<String, String>> ageList = new ArrayList<Map<String,String>>();
								for(int i =0;i<ageArr.length();i++){
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", ageArr.getJSONObject(i).getString("name"));
									map.put("id", ageArr.getJSONObject(i).getString("id"));
									ageList.add(map);
								}
								user.setAges(ageList);
                            }
							result.setResult(user);
					} else { 	
						result.setSuccess(false);
					}
					// Set after both branches, so a reply without message throws here and falls
					// into the catch even after the User was built.
					result.setMessage(o.getString("message"));
				} catch (JSONException e) {
					result.setSuccess(false);
					result.setMessage("登陆失败【网络异常】");
				}
			} else {
				result.setSuccess(false);
				result.setMessage("登陆失败【网络异常】");
			}
		} else {
			result.setSuccess(false);
			result.setMessage(context.getResources().getString(
					R.string.net_is_close));
		}
		return result;
	}

}
