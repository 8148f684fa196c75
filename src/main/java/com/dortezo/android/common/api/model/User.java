package com.dortezo.android.common.api.model;

/** A user of the car-pool service, as the profile and route replies describe one. */
public class User {
	private String uid;
	private String id;
	private String nickName;
	private String headerPath;
	private String sexuality;
	private int identity;
	private int car_license;
	private int driving_license;
	private String phone;
	private boolean show_phone;
	private String birth_date;
	private String constellation;
	private int is_driver;
	private int carNum;
	private int fansNum;
	private int attentionNum;
	private int routeNum;
	private int attention_flag;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setHeaderPath(String headerPath) {
		this.headerPath = headerPath;
	}

	public void setSexuality(String sexuality) {
		this.sexuality = sexuality;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public void setCar_license(int car_license) {
		this.car_license = car_license;
	}

	public void setDriving_license(int driving_license) {
		this.driving_license = driving_license;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setShow_phone(boolean show_phone) {
		this.show_phone = show_phone;
	}

	public void setBirth_date(String birth_date) {
		this.birth_date = birth_date;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setIs_driver(int is_driver) {
		this.is_driver = is_driver;
	}

	public void setCarNum(int carNum) {
		this.carNum = carNum;
	}

	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public void setRouteNum(int routeNum) {
		this.routeNum = routeNum;
	}

	public void setAttention_flag(int attention_flag) {
		this.attention_flag = attention_flag;
	}
}
