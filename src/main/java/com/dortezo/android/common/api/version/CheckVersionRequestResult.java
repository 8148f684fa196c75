/*
 * Parses the reply to a version check into the fields a caller uses to decide whether to offer a
 * newer build. The update and force flags are integers; the other fields are vernum and a download
 * url. Error messages come from the shared code table, then the user code table, then return.val.
 * Call parseUser with the raw reply, then read the getters. Fields not reached before a parse
 * error keep their defaults or earlier values.
 */
package com.dortezo.android.common.api.version;

import android.content.Context;

import com.dortezo.android.common.api.user.UserCodeUtil;
import com.dortezo.android.common.normal.ResultCodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionRequestResult {
	public static final String successCode = "1001";
	private boolean ifSucess; // 是否成功
	private String resultMsg; // 返回信息，成功或所有的错误信息
	public static final String PARSE_ERROR = "\u7459\uff46\u703d\u93c1\u7248\u5d41\u9351\u6d2a\u654a";
	/**
	 * Read with getInt, so a value that cannot be taken as an integer ends in the catch.
	 */
	private int update; // 是否需要更新
	private String vernum; // 新版本号
	private int force; // 是否强制更新
	private String url; // 下载地址

	public void parseUser(String result, Context mContext) {
		try {
			JSONObject allJO = new JSONObject(result);
			String code = allJO.getString("retcode");
			if (successCode.equals(code)) {
				JSONObject returnJO = allJO.getJSONObject("return");
				// ifSucess is set before update_detail is read. A missing field sets ifSucess back
				// to false, a parse error in resultMsg, and only the fields read before it filled.
				ifSucess = true;
				resultMsg = returnJO.getString("val");
				JSONObject update_detail = returnJO
						.getJSONObject("update_detail");
				update = update_detail.getInt("update");
				vernum = update_detail.getString("vernum");
				// 去掉版本号的首字符
				if (vernum != null && vernum.length() >= 1) {
					vernum = vernum.substring(1, vernum.length());
				}
				// force and url are read after vernum is trimmed. A missing force therefore leaves
				// the new vernum in place while force and url keep their old values.
				force = update_detail.getInt("force");
				url = update_detail.getString("url");

			} else {
				String codeString = ResultCodeUtil.getResultMsg(allJO
						.getString("retcode"));
				if (codeString == null) {
					codeString = UserCodeUtil.getResultMsg(allJO
							.getString("retcode"));
				}
				// Falls back to the server text only when neither table knows the retcode. Without
				// a return object this throws, and the catch message wins.
				if (codeString == null) {
					codeString = allJO.getJSONObject("return").getString("val");
				}
				resultMsg = codeString;
				this.ifSucess = false;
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

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public String getVernum() {
		return vernum;
	}

	public void setVernum(String vernum) {
		this.vernum = vernum;
	}

	public int getForce() {
		return force;
	}

	public void setForce(int force) {
		this.force = force;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
