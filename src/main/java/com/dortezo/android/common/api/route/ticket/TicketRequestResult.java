/*
 * Parses a ticket response. When "code" equals successCode, the "route" string from the object
 * under key "0" becomes the id of a new Route and ifSucess is set. Any other code, or a JSON
 * error, leaves route null and ifSucess false.
 */
package com.dortezo.android.common.api.route.ticket;

import com.dortezo.android.common.api.model.Route;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketRequestResult {
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	public static final String successCode = "200";
	

	private String resultMsg;
	private Route route;
	private boolean ifSucess;
	public void parseRoute(String result){
		// Reset first, so every path that does not reach the success assignment reports failure.
		ifSucess = false;
		try {
			JSONObject json = new JSONObject(result);
			if(successCode.equals(json.getString("code"))){
				JSONObject routeJson = json.getJSONObject("0");
			
				
				route = new Route();
				
				route.setId(routeJson.getString("route"));
				ifSucess = true;
			}else{
				
				route =null;
			}
		} catch (JSONException e) {
			route = null;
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
	public Route getRoute() {
		return route;
	}
	public void setUser(Route route) {
		this.route = route;
	}
	public boolean isIfSucess() {
		return ifSucess;
	}
	public void setIfSucess(boolean ifSucess) {
		this.ifSucess = ifSucess;
	}
}
