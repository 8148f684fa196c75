/*
 * Parses the reply to an identity-authentication submission into a success flag and a message. The
 * user field is never filled by parsing; it changes only through setUser or is cleared on a parse
 * error. On the success code the parse requires a "return" object and stores a fixed message. On
 * any other code it looks the retcode up first in ResultCodeUtil, then in UserCodeUtil, and falls
 * back to the server's return.val.
 */
package com.dortezo.android.common.api.user.identity;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User
 * 
 */
public class IdentityAuthRequestResult {
	public final static String	successCode	= "1001";

	/** 描述本次的结果信息, 操作成功时为固定的提示信息 */
	private String				resultMsg;
	private boolean 			ifSucess;
	/** 该用户的信息对象 */
	private User				user;
	public final static String	PARSE_ERROR	= "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	/**
	 * 解析身份认证提交的返回结果
	 * */
	public void parseUser(String result, Context context) {
		try {
			JSONObject o = new JSONObject(result);
			if (successCode.equals(o.getString("retcode"))) {
				// The value is unused, but the call throws when "return" is missing, which sends
				// the parse to the catch block.
				o.getJSONObject("return");
				ifSucess = true;
				// A fixed success message; the server's val is not used here.
				this.resultMsg = "\u7481\u3088\u7609\u93bb\u612a\u6c26\u93b4\u612c\u59db\u951b\u5c83\ue1ec\u7edb\u590a\u7ddf\u9a9e\u51b2\u5f74\u7039\u2103\u7273";
			} else {
				String msg = ResultCodeUtil.getResultMsg(o.getString("retcode"));
				if (msg == null)
					msg = UserCodeUtil.getResultMsg(o.getString("retcode"));
				this.resultMsg = msg;
				if (resultMsg == null)
					this.resultMsg = o.getJSONObject("return").getString("val");
				ifSucess = false;
			}
		} catch (JSONException e) {
			user = null;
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
