/*
 * Parses the response to an add-car request. A "1001" retcode with a "return" object sets ifSucess
 * and a fixed message, without reading any car data. Other codes take a message from
 * ResultCodeUtil, then UserCodeUtil, then "return.val". parseUser never sets the user field.
 */
package com.dortezo.android.common.api.user.car;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.log.DortezoLog;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarRequestResult {
	
	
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
				resultMsg = "\u5a23\u8bf2\u59de\u93b4\u612c\u59db";
			}else{
				String msg = ResultCodeUtil.getResultMsg(json.getString("retcode"));
				if(msg == null){
					msg = UserCodeUtil.getResultMsg(json.getString("retcode"));
				}
				// A null from both tables falls through to the server's "val"; if "return" is
				// missing, that read throws into the catch.
				resultMsg = msg;
				if(resultMsg==null){
					resultMsg = json.getJSONObject("return").getString("val");
				}
				ifSucess = false;
			}
		} catch (JSONException e) {
			// A fixed message replaces the exception text here, and the error is also sent to
			// DortezoLog.
			resultMsg ="\u7f03\u6220\u7cb6\u5bee\u509a\u7236";
			e.printStackTrace();
			DortezoLog.logE(e, this);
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
