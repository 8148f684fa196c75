package com.dortezo.android.common.api.model;

/** One service a car offers. */
public class CarServiceModel {
	private String idx;
	private String name;

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setName(String name) {
		this.name = name;
	}
}
