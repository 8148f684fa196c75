package com.dortezo.android.common.api.model;

/** A notice about a car-pool order, with the car. */
public class OrdersNotice extends Notice {
	private String route_id;
	private String car_id;
	private String price;
	private String end_time;
	private String create_time;
	private String send_user_name;
	private String route_name;
	private String car;
	private String apply_id;
	private String carHeader;
	private String carBrand;
	private String carAge;
	private String carPailiang;
	private String carDangwei;
	private String carPrice;
	private String carTime;

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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

	public void setCar(String car) {
		this.car = car;
	}

	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}

	public void setCarHeader(String carHeader) {
		this.carHeader = carHeader;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarAge(String carAge) {
		this.carAge = carAge;
	}

	public void setCarPailiang(String carPailiang) {
		this.carPailiang = carPailiang;
	}

	public void setCarDangwei(String carDangwei) {
		this.carDangwei = carDangwei;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public void setCarTime(String carTime) {
		this.carTime = carTime;
	}
}
