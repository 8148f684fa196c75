/*
 * Parses a JSON reply string into a success flag and a message. parseUser must run before
 * getResultMsg and isIfSucess return parsed values.
 */
package com.dortezo.android.common.api.route.request;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRouteRequestResult {
	private User user; 
	private String resultMsg;
	private boolean ifSucess;
	
	public static final String successCode = "1001";
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	
	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if(successCode.equals(o.getString("retcode"))) {
				// This call only checks that a "return" object exists. If it is missing, a
				// JSONException jumps to the catch before success is set.
				o.getJSONObject("return");
				this.ifSucess = true;
				this.resultMsg = "\u9422\u5ba0\ue1ec\u93b4\u612c\u59db";
			} else {
				String msg = null;
				// The message comes from ResultCodeUtil first, then from UserCodeUtil. The
				// server's return.val is used only when both give null.
				msg = ResultCodeUtil.getResultMsg(o.getString("retcode"));
				if(msg == null) {
					msg = UserCodeUtil.getResultMsg(o.getString("retcode"));
				}
				if(msg == null) {
					msg = o.getJSONObject("return").getString("val");
				}
				this.resultMsg = msg;
				this.ifSucess = false;
			}
		} catch (JSONException e) {
			// ifSucess is not touched here, so it keeps its prior value, which is false on a new
			// object.
			resultMsg = PARSE_ERROR + e.getMessage().toString();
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
