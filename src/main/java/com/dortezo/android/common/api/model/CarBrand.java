package com.dortezo.android.common.api.model;

/** A car brand, or a style of one. */
public class CarBrand {
	private String id;
	private String char_idx;
	private String name;
	private String icon;

	public void setId(String id) {
		this.id = id;
	}

	public void setChar_idx(String char_idx) {
		this.char_idx = char_idx;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
