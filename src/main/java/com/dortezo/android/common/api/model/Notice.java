package com.dortezo.android.common.api.model;

/** A notice to the user; OrdersNotice and CarpoolNotice carry more. */
public class Notice {
	private String type;
	private String from_uid;
	private String content;
	private String status;
	private String msg_id;
	private String headerUrl;

	public void setType(String type) {
		this.type = type;
	}

	public void setFrom_uid(String from_uid) {
		this.from_uid = from_uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
}
