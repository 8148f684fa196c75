package com.dortezo.android.common.api.model;

import java.util.ArrayList;

/** A car and the services it offers. */
public class Car {
	private String uid;
	private String car_id;
	private String brand;
	private String brand_id;
	private String car_type;
	private String car_type_id;
	private String car_img;
	private String displacement;
	private String gear;
	private String plate;
	private String car_age;
	private String car_auth_status;
	private String carServiceString;
	private String engineNumber;
	private String framNumber;
	private ArrayList<CarServiceModel> services;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setCar_type_id(String car_type_id) {
		this.car_type_id = car_type_id;
	}

	public void setCar_img(String car_img) {
		this.car_img = car_img;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public void setGear(String gear) {
		this.gear = gear;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setCar_age(String car_age) {
		this.car_age = car_age;
	}

	public void setCar_auth_status(String car_auth_status) {
		this.car_auth_status = car_auth_status;
	}

	public void setCarServiceString(String carServiceString) {
		this.carServiceString = carServiceString;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public void setFramNumber(String framNumber) {
		this.framNumber = framNumber;
	}

	public void setServices(ArrayList<CarServiceModel> services) {
		this.services = services;
	}
}
