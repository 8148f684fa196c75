/*
 * Parses a cancel-notice JSON reply into a success flag and a message. A retcode of 1001 means
 * success, and the message then comes from return.val. Any other code is looked up in the shared
 * code table, then in the user code table, then taken from return.val. Call parseUser with the raw
 * reply before reading isIfSucess or getResultMsg.
 */
package com.dortezo.android.common.api.user.notice.cancle;

import android.content.Context;

import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleNoticeRequestResult {
	public static final String successCode = "1001";
	private boolean ifSucess; // 是否成功
	private String resultMsg; // 返回信息，成功或所有的错误信息
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	private String status; // 状态值
	private String role; // 角色值
	private String apply_id; // 申请ID

	/**
	 * On success with return {"val":"ok"}, ifSucess becomes true and resultMsg becomes ok. A
	 * missing key or malformed text throws into the catch, which sets ifSucess to false. It also
	 * puts the JSONException message after PARSE_ERROR in resultMsg.
	 */
	public void parseUser(String result, Context mContext) {
		try {
			JSONObject allJO = new JSONObject(result);
			String code = allJO.getString("retcode");
			if (successCode.equals(code)) {
				JSONObject returnJO = allJO.getJSONObject("return");
				this.ifSucess = true;

				resultMsg = returnJO.getString("val");
			} else {
				String codeString = ResultCodeUtil.getResultMsg(allJO
						.getString("retcode"));
				if (codeString == null) {
					codeString = UserCodeUtil.getResultMsg(allJO
							.getString("retcode"));
				}
				// The reply's own return.val text is used only when neither code table knows the
				// retcode. If return is absent here, the catch replaces the message with a parse
				// error.
				if (codeString == null) {
					codeString = allJO.getJSONObject("return").getString("val");
				}
				resultMsg = codeString;
				this.ifSucess = false;
			}
		} catch (JSONException e) {
			this.ifSucess = false;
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

}
