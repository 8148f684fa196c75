/*
 * Interprets a server reply as success or failure, with a message. Success needs retcode "1001"
 * and a "return" object, and it gives a fixed message. Any other retcode is parsed as an int and
 * mapped through ActionFeedbackUtils.
 */
package com.dortezo.android.common.api.user.forgotpsw;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.normal.ActionFeedbackUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotRequestResult {

	public static final String successCode = "1001";

	private String resultMsg;
	private User user;
	private boolean ifSucess;

	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if (successCode.equals(o.getString("retcode"))) {
				// The result is unused. The call only sends a reply without a "return" object to
				// the catch.
				o.getJSONObject("return");
				this.ifSucess = true;
				resultMsg = "\u95b2\u5d87\u7586\u7035\u55d9\u721c\u93b4\u612c\u59db";
			} else {
				// retcode must be an integer string here. For any other text Integer.parseInt
				// throws NumberFormatException, which is not a JSONException, so it leaves
				// parseUser uncaught.
				resultMsg = ActionFeedbackUtils.getFeedback(Integer
						.parseInt(o.getString("retcode")));
				this.ifSucess = false;
			}
		} catch (JSONException e) {
			// ifSucess and user are left unchanged here, and parseUser never sets user.
			resultMsg = PARSE_ERROR + e.getMessage().toString();
			e.printStackTrace();
		}
	}

	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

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
