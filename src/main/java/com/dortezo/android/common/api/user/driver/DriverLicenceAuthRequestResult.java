/*
 * Turns a server reply into a success flag and a message. On success it only checks that a
 * "return" object is present and uses a fixed message. On failure it looks up the retcode in two
 * code tables and, as a last resort, takes the message from return.val.
 */
package com.dortezo.android.common.api.user.driver;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverLicenceAuthRequestResult {
	

	public static final String successCode="1001";

	private String resultMsg;
	private User user;
	private boolean ifSucess;
	
	
	
	public void parseUser(String result,Context context){
		try {
			JSONObject o=new JSONObject(result);
			if(successCode.equals(o.getString("retcode"))){
				// The returned object is discarded. The call only makes a reply without a "return"
				// object throw and go through the catch.
				o.getJSONObject("return");
				this.ifSucess=true;
				resultMsg="\u7481\u3088\u7609\u93bb\u612a\u6c26\u93b4\u612c\u59db\u951b\u5c83\ue1ec\u7edb\u590a\u7ddf\u9a9e\u51b2\u5f74\u7039\u2103\u7273";
			}else{
				String msg=ResultCodeUtil.getResultMsg( o.getString("retcode"));
				if(msg==null)
					msg= UserCodeUtil.getResultMsg( o.getString("retcode"));
				
				resultMsg=msg;
				// This is the third fallback, after both tables have returned null. If return.val
				// is also missing, the exception sends control to the catch.
				if(resultMsg==null){
					resultMsg=o.getJSONObject("return").getString("val");
				}
				this.ifSucess=false;
				
			}
		} catch (JSONException e) {
			// parseUser never fills user, so clearing it only matters if a caller set it. ifSucess
			// keeps whatever value it had before the call.
			user=null;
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
