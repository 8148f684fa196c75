package com.dortezo.android.common.api.user;

import java.util.HashMap;
import java.util.Map;

/** Messages for the user module's return codes; a code it does not know gives null. */
public class UserCodeUtil {

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("2001", "用户不存在");
		MESSAGES.put("2002", "密码错误");
		MESSAGES.put("2003", "请先登录");
		MESSAGES.put("2004", "手机号已注册");
		MESSAGES.put("2005", "验证码错误");
	}

	public static String getResultMsg(String retcode) {
		return MESSAGES.get(retcode);
	}
}
