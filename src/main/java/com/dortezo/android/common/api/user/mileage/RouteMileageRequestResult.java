/*
 * Parses a reply carrying a user's route count and total mileage. On the success code both
 * integers come from return.routes and resultMsg comes from return.val. On any other code
 * resultMsg comes from ResultCodeUtil, then UserCodeUtil, then the server's return.val, stopping
 * at the first non-null result. A JSONException clears ifSucess and stores PARSE_ERROR plus the
 * exception text, leaving the route fields at their previous values.
 */
package com.dortezo.android.common.api.user.mileage;

import android.content.Context;

import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteMileageRequestResult {
	public final static String	successCode					= "1001";

	/** 描述本次的错误信息, 当操作成功的时候为提供服务器返回的提示信息 */
	private String				resultMsg;
	private boolean 			ifSucess;
	private int					route_num;
	private int 				route_mileage;

	public final static String	PARSE_ERROR					= "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	/**
	 * 解析返回的路线数量和里程
	 * */
	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if (successCode.equals(o.getString("retcode"))) {
				JSONObject uO = o.getJSONObject("return");
				ifSucess = true;
				this.resultMsg = uO.getString("val");
				// getInt coerces a double such as 3.8 to 3 and a numeric string such as "3" to 3;
				// any other string throws and ends in the catch block.
				route_num = uO.getJSONObject("routes").getInt("route_num");
				route_mileage = uO.getJSONObject("routes").getInt("route_mileage");
			} else {
				String msg = ResultCodeUtil.getResultMsg(o.getString("retcode"));
				if (msg == null)
					msg = UserCodeUtil.getResultMsg(o.getString("retcode"));
				if (msg == null)
					msg = o.getJSONObject("return").getString("val");
				this.resultMsg = msg;
				ifSucess = false;
			}
		} catch (JSONException e) {
			ifSucess = false;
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
