/*
 * Parses the reply to a user-settings request and, when a user is stored locally, saves two on/off
 * switches into ConfigManager as the text true or false. The caller passes the raw reply and a
 * Context to parseUser, then reads isIfSucess and getResultMsg. parseUser never fills the user
 * field; it only clears it on a parse error.
 */
package com.dortezo.android.common.api.user.set;

import android.content.Context;

import com.dortezo.android.common.api.model.User;
import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ConfigManager;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSetRequestResult {
	public static final String successCode = "1001";
	private User user; // 返回的用户对象
	private boolean ifSucess; // 是否成功
	private String resultMsg; // 返回信息，成功或所有的错误信息
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";

	public void parseUser(String result, Context mContext) {
		JSONObject allJO;
		try {
			allJO = new JSONObject(result);
			String code = allJO.getString("retcode");
			if (successCode.equals(code)) {
				// 请求成功
				JSONObject returnJO = allJO.getJSONObject("return");
				JSONObject config = returnJO.getJSONObject("config");
				// 缺少 recive_push 时按解析错误处理
				config.getString("recive_push");

				// The switches are written only when the user_id property is present and not
				// empty. With no stored user, only ifSucess changes.
				String id = ConfigManager.getInstance(mContext).getProperty(
						"user_id");
				if (id != null && !"".equals(id)) {
					// Any value other than exactly on stores false, so off and ON both store
					// false.
					if (returnJO.getJSONObject("config").getString("recive_push")
							.equals("on"))
						ConfigManager.getInstance(mContext).updateProperty(
								"user_recive_push", "true", mContext);
					else
						ConfigManager.getInstance(mContext).updateProperty(
								"user_recive_push", "false", mContext);
					// show_phone is read only inside this branch. A reply lacking it fails as a
					// parse error only when a user id is stored, and by then recive_push has
					// already been saved.
					if (returnJO.getJSONObject("config").getString("show_phone")
							.equals("on"))
						ConfigManager.getInstance(mContext).updateProperty(
								"user_show_phone", "true", mContext);
					else
						ConfigManager.getInstance(mContext).updateProperty(
								"user_show_phone", "false", mContext);
				}
				// resultMsg is not set on success, so it stays null or keeps what an earlier call
				// left.
				this.ifSucess = true;

			} else {
				String codeString = ResultCodeUtil.getResultMsg(allJO
						.getString("retcode"));

				if (codeString == null) {
					codeString = UserCodeUtil.getResultMsg(allJO
							.getString("retcode"));
				}
				// A retcode unknown to both tables leaves resultMsg null, because this class does
				// not fall back to return.val.
				resultMsg = codeString;
				this.ifSucess = false;
			}
		} catch (JSONException e) {
			// The catch leaves ifSucess unchanged, so on a fresh object it stays false.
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
