/*
 * Parses the reply to a settings-change request into a success flag and a message. On success the
 * message is return.val; on failure it is looked up from the retcode. Call parseUser with the raw
 * reply before reading the getters. The user field is never filled here and is cleared on a parse
 * error.
 */
package com.dortezo.android.common.api.user.set;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetRequestResult {
	public static final String successCode = "1001";
	private User user; // 返回的用户对象
	private boolean ifSucess; // 是否成功
	private String resultMsg; // 返回信息，成功或所有的错误信息
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	public void parseUser(String result, Context mContext) {

		try {
			JSONObject allJO = new JSONObject(result);
			String code = allJO.getString("retcode");
			if (successCode.equals(code)) {
				// 请求成功
				JSONObject returnJO = allJO.getJSONObject("return");
				// A missing return or val throws before ifSucess is set, so the catch path leaves
				// the flag at its previous value.
				resultMsg = returnJO.getString("val");
				ifSucess = true;
			} else {
				String codeString = ResultCodeUtil.getResultMsg(allJO
						.getString("retcode"));
				if (codeString == null) {
					codeString = UserCodeUtil.getResultMsg(allJO
							.getString("retcode"));
				}
				// With a code unknown to both tables, resultMsg is null and the reply's own text
				// is not used.
				this.resultMsg = codeString;
				this.ifSucess = false;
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
