/*
 * Mutable holder for three strings, flag, message and result; the flag is text, so callers test it
 * with equals against an exact value.
 */
package com.landero.model;

public class IsGetHongBao {
	private String flag;
	private String message;
	private String result;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
