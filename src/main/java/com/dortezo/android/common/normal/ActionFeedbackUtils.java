package com.dortezo.android.common.normal;

import com.dortezo.android.common.api.user.UserCodeUtil;

/** A message for any numeric return code: the known ones' own, else one naming the code. */
public class ActionFeedbackUtils {

	public static String getFeedback(int code) {
		String known = ResultCodeUtil.getResultMsg(String.valueOf(code));
		if (known == null) {
			known = UserCodeUtil.getResultMsg(String.valueOf(code));
		}
		return known != null ? known : "操作失败（错误码" + code + "）";
	}
}
