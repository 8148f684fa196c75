/*
 * Turns a route status response into a success flag, a message and the status, role, apply_id and
 * assess values that callers read through getters after parseUser. On a "1001" retcode the values
 * come from "return" and its nested "status" object. Other codes look up a message in
 * ResultCodeUtil, then UserCodeUtil, then fall back to "return.val".
 */
package com.dortezo.android.common.api.route.status;

import android.content.Context;

import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a route status response. parseUser fills the fields, and a JSON error sets resultMsg
 * and reports failure.
 */
public class RouteStatusRequestResult{
	
	
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	public static final String successCode = "1001";

	private String resultMsg;
	private boolean ifSucess;
	private String status;
	private String role;
	private String apply_id;
	private int assess;
	
	/**
	 * Fields are not reset at the start, so a failed parse leaves status, role, apply_id and
	 * assess as an earlier call on this object set them.
	 */
	public void parseUser(String result,Context context){
		try {
			JSONObject json = new JSONObject(result);
			if(successCode.equals(json.getString("retcode"))){
				JSONObject jsonReturn = json.getJSONObject("return");
				
				ifSucess = true;
				resultMsg = jsonReturn.getString("val");
				// A missing or non-numeric "assess", or a missing "status" key, throws after
				// ifSucess is already true, and the catch turns it back to false.
				assess=jsonReturn.getInt("assess");
				status = jsonReturn.getJSONObject("status").getString("status");
				
				role = jsonReturn.getJSONObject("status").getString("role");
				
				apply_id = jsonReturn.getJSONObject("status").getString("apply_id");
				
			}else{
				String msg = ResultCodeUtil.getResultMsg(json.getString("retcode"));
				if(msg == null){
					msg = UserCodeUtil.getResultMsg(json.getString("retcode"));
				}
				if(msg == null){
					// Reached only when neither table knows the code; a missing "return" throws
					// here and ends in the catch.
					msg = json.getJSONObject("return").getString("val");
				}
				this.resultMsg = msg;
				ifSucess = false;
			}
		
		} catch (JSONException e) {
			ifSucess = false;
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

	public boolean isIfSucess() {
		return ifSucess;
	}

	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getApply_id() {
		return apply_id;
	}

	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}

	public int getAssess() {
		return assess;
	}

	public void setAssess(int assess) {
		this.assess = assess;
	}
	
}
