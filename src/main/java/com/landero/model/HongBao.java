/*
 * Mutable holder for three strings, info, status and value, each null until set and stored
 * unchecked.
 */
package com.landero.model;

public class HongBao {
	private String info;
	private String status;
	private String value;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
