package com.dortezo.android.common.api.model;

import java.util.ArrayList;
import java.util.HashMap;

/** A car-pool route with its driver, car and passengers. */
public class Route {
	private Car car;
	private ArrayList<User> passagers;
	private HashMap<String, String> route_schedule;
	private int long_flag;
	private int user_show_phone;
	private int car_license;
	private int identity;
	private int driving_license;
	private long effect_month;
	private String id;
	private String creater_uid;
	private String driver_uid;
	private String user_id;
	private String gender;
	private String route_type;
	private String start_id;
	private String start_name;
	private String end_id;
	private String end_name;
	private String price;
	private String seat;
	private String seat_num;
	private String user_name;
	private String user_icon;
	private String user_age;
	private String user_phone;
	private String start_latitude;
	private String start_longitude;
	private String end_latitude;
	private String end_longitude;
	private String start_area_name;
	private String end_area_name;
	private String participant_status;
	private String participant_time;
	private String route_category;
	private String pay_status;
	private String way;
	private String desc;
	private String expire;
	private String start_time;
	private String end_time;

	public void setCar(Car car) {
		this.car = car;
	}

	public void setPassagers(ArrayList<User> passagers) {
		this.passagers = passagers;
	}

	public void setRoute_schedule(HashMap<String, String> route_schedule) {
		this.route_schedule = route_schedule;
	}

	public void setLong_flag(int long_flag) {
		this.long_flag = long_flag;
	}

	public void setUser_show_phone(int user_show_phone) {
		this.user_show_phone = user_show_phone;
	}

	public void setCar_license(int car_license) {
		this.car_license = car_license;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public void setDriving_license(int driving_license) {
		this.driving_license = driving_license;
	}

	public void setEffect_month(long effect_month) {
		this.effect_month = effect_month;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreater_uid(String creater_uid) {
		this.creater_uid = creater_uid;
	}

	public void setDriver_uid(String driver_uid) {
		this.driver_uid = driver_uid;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setRoute_type(String route_type) {
		this.route_type = route_type;
	}

	public void setStart_id(String start_id) {
		this.start_id = start_id;
	}

	public void setStart_name(String start_name) {
		this.start_name = start_name;
	}

	public void setEnd_id(String end_id) {
		this.end_id = end_id;
	}

	public void setEnd_name(String end_name) {
		this.end_name = end_name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public void setSeat_num(String seat_num) {
		this.seat_num = seat_num;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public void setStart_latitude(String start_latitude) {
		this.start_latitude = start_latitude;
	}

	public void setStart_longitude(String start_longitude) {
		this.start_longitude = start_longitude;
	}

	public void setEnd_latitude(String end_latitude) {
		this.end_latitude = end_latitude;
	}

	public void setEnd_longitude(String end_longitude) {
		this.end_longitude = end_longitude;
	}

	public void setStart_area_name(String start_area_name) {
		this.start_area_name = start_area_name;
	}

	public void setEnd_area_name(String end_area_name) {
		this.end_area_name = end_area_name;
	}

	public void setParticipant_status(String participant_status) {
		this.participant_status = participant_status;
	}

	public void setParticipant_time(String participant_time) {
		this.participant_time = participant_time;
	}

	public void setRoute_category(String route_category) {
		this.route_category = route_category;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
