package com.dortezo.android.common.normal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** SHA-1 digest of a text, as lower-case hex (the same form as StringUtil.MD5). */
public class SHA1 {

	public String Digest(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
