/*
 * Parses the reply to a profile-image upload into a success flag, a message and the image address
 * from return.profile_img. On failure the message comes from the shared code table, then the user
 * code table, then the reply's own return.val. Call parseUser with the raw reply, then read
 * isIfSucess, getResultMsg and getHeaderUrl.
 */
package com.dortezo.android.common.api.user.uploadheader;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHeaderRequestResult {
	public static final String successCode = "1001";
	private User user; // 返回的用户对象
	private boolean ifSucess; // 是否成功
	private String resultMsg; // 返回信息，成功或所有的错误信息
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	/**
	 * Assigned only on a success reply that contains profile_img. Otherwise it keeps its earlier
	 * value, null on a fresh object.
	 */
	private String headerUrl;

	public void parseUser(String result, Context mContext) {

		try {
			JSONObject allJO = new JSONObject(result);
			String code = allJO.getString("retcode");
			if (successCode.equals(code)) {
				// 请求成功
				JSONObject returnJO = allJO.getJSONObject("return");

				// ifSucess is set before profile_img is read. If profile_img is missing, the catch
				// sets it back to false and resultMsg holds the parse error.
				ifSucess = true;
				// The success message is fixed text, not taken from the server.
				resultMsg = "\u6d93\u5a41\u7d36\u6fb6\u6751\u511a\u93b4\u612c\u59db";
				headerUrl = returnJO.getString("profile_img");

			} else {
				String codeString = ResultCodeUtil.getResultMsg(allJO
						.getString("retcode"));
				if (codeString == null) {
					codeString = UserCodeUtil.getResultMsg(allJO
							.getString("retcode"));
				}
				resultMsg = codeString;
				// Example: for a retcode neither table knows and a reply with return
				// {"val":"busy"}, resultMsg becomes busy. If return is also absent, the catch
				// replaces it with a parse error.
				if (resultMsg == null) {
					resultMsg = allJO.getJSONObject("return").getString("val");
				}
				ifSucess = false;
			}
		} catch (JSONException e) {
			// Unlike the sibling classes, this catch also forces ifSucess to false. That undoes
			// the early true set on the success path.
			user = null;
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

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

}
