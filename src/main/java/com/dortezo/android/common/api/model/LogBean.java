package com.dortezo.android.common.api.model;

/** One logged event: its id, the event's id and a description. */
public class LogBean {
	private int id;
	private String enventId;
	private String desc;

	public void setId(int id) {
		this.id = id;
	}

	public String getEnventId() {
		return enventId;
	}

	public void setEnventId(String enventId) {
		this.enventId = enventId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
