package com.dortezo.android.common.normal;

import java.util.HashMap;
import java.util.Map;

/** Messages for the server's general return codes; a code it does not know gives null. */
public class ResultCodeUtil {

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("1002", "请求参数错误");
		MESSAGES.put("1003", "请求签名错误");
		MESSAGES.put("1004", "请求已过期，请重试");
		MESSAGES.put("1005", "服务器繁忙，请稍后再试");
	}

	public static String getResultMsg(String retcode) {
		return MESSAGES.get(retcode);
	}
}
