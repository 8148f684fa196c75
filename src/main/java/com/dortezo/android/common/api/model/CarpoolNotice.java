package com.dortezo.android.common.api.model;

/** A notice about joining a car-pool route. */
public class CarpoolNotice extends Notice {
	private String route_id;
	private String create_time;
	private String send_user_name;
	private String route_name;
	private String apply_id;

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setSend_user_name(String send_user_name) {
		this.send_user_name = send_user_name;
	}

	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}

	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}
}
