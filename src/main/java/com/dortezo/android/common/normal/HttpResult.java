package com.dortezo.android.common.normal;

/**
 * Outcome of an HTTP call made by HTTPHelper. State 1 means the server answered 200 and the body
 * was read; any other state is a failure, described by the error message. The body is never null.
 */
public class HttpResult {
	private int state;
	private String result = "";
	private String errorMsg = "";

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result == null ? "" : result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
