/*
 * Reads a reply to an evaluation submission into a success flag and a message. Success needs
 * retcode "1001" and a "return" object, and it yields a fixed message. Otherwise the message comes
 * from two code tables and then from return.val. parseUser never touches route_num or
 * route_mileage; they change only through their setters.
 */
package com.dortezo.android.common.api.user.evaluate;

import android.content.Context;

import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateRequestResult {
	

	public static final String successCode="1001";

	private String resultMsg;
	private boolean ifSucess;
	
	private int route_num;
	private int route_mileage;
	
	
	public void parseUser(String result,Context context){
		try {
			JSONObject o=new JSONObject(result);
			if(successCode.equals(o.getString("retcode"))){
				// The value is unused. The call only makes a missing or non-object "return" throw
				// before ifSucess is set.
				o.getJSONObject("return");
				this.ifSucess=true;
				resultMsg="\u7487\u52ea\u73af\u93b4\u612c\u59db";
			}else{
				String msg=ResultCodeUtil.getResultMsg( o.getString("retcode"));
				if(msg==null)
					msg= UserCodeUtil.getResultMsg( o.getString("retcode"));
				
				// A retcode that neither table knows makes return.val the shown message. If that
				// key is absent too, the catch takes over.
				if(msg==null){
					msg=o.getJSONObject("return").getString("val");
				}
				
				resultMsg=msg;
				this.ifSucess=false;
				
			}
		} catch (JSONException e) {
			// ifSucess is not changed here, so it keeps its earlier value, which is false on a
			// fresh instance. A parse failure shows up as the PARSE_ERROR prefix on resultMsg.
			resultMsg=PARSE_ERROR+e.getMessage().toString();
			e.printStackTrace();
		}
	}
	
	
	public static final String PARSE_ERROR="\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public boolean isIfSucess() {
		return ifSucess;
	}

	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}


	public int getRoute_num() {
		return route_num;
	}


	public void setRoute_num(int route_num) {
		this.route_num = route_num;
	}


	public int getRoute_mileage() {
		return route_mileage;
	}


	public void setRoute_mileage(int route_mileage) {
		this.route_mileage = route_mileage;
	}
}
