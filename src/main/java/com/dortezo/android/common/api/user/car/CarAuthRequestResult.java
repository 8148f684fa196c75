/*
 * Parses the response to a car authentication request. Success needs retcode "1001" plus a
 * "return" object and yields ifSucess true with a fixed message. Other codes resolve a message
 * through ResultCodeUtil, then UserCodeUtil, then "return.val".
 */
package com.dortezo.android.common.api.user.car;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAuthRequestResult {
	
	
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	public static final String successCode = "1001";

	private String resultMsg;
	private User user;
	private boolean ifSucess;
	
	public void parseUser(String result,Context context){
		try {
			JSONObject json = new JSONObject(result);
			if(successCode.equals(json.getString("retcode"))){
				// throws when the "return" object is missing
				json.getJSONObject("return");
				ifSucess = true;
				resultMsg = "\u7481\u3088\u7609\u93bb\u612a\u6c26\u93b4\u612c\u59db\u951b\u5c83\ue1ec\u7edb\u590a\u7ddf\u9a9e\u51b2\u5f74\u7039\u2103\u7273";
			}else{
				String msg = ResultCodeUtil.getResultMsg(json.getString("retcode"));
				if(msg == null){
					msg = UserCodeUtil.getResultMsg(json.getString("retcode"));
				}
				resultMsg = msg;
				if(resultMsg==null){
					resultMsg = json.getJSONObject("return").getString("val");
				}
				ifSucess = false;
			}
		} catch (JSONException e) {
			// The catch clears user and sets resultMsg to PARSE_ERROR followed by the exception
			// text. ifSucess is not changed here, so it keeps the value it had when the exception
			// was thrown.
			user = null;
			this.resultMsg = PARSE_ERROR + e.getMessage().toString();
			e.printStackTrace();
		}
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public boolean isIfSucess() {
		return ifSucess;
	}
	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}
}
