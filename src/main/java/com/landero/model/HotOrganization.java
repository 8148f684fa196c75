/*
 * Mutable holder for twelve strings: address, id, coordinates, name, counts, distance, and image
 * and logo ids with their urls. Every setter stores its argument unchecked.
 */
package com.landero.model;

public class HotOrganization {
	private String address;
	private String id;
	/**
	 * Latitude and longitude are independent strings; a null in either leaves the position
	 * unusable, and nothing here checks that both are present.
	 */
	private String lat;
	private String lng;
	private String logo_url;
	private String name;
	private String baoming_nums;
	private String course_nums;
	/**
	 * Text rather than a number, so ordering a list by it needs a numeric parse: as strings,
	 * "12.5" sorts before "9".
	 */
	private String distance;
	private String image_id;
	private String image_url;
	private String logo_id;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBaoming_nums() {
		return baoming_nums;
	}

	public void setBaoming_nums(String baoming_nums) {
		this.baoming_nums = baoming_nums;
	}

	public String getCourse_nums() {
		return course_nums;
	}

	public void setCourse_nums(String course_nums) {
		this.course_nums = course_nums;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setLogo_id(String logo_id) {
		this.logo_id = logo_id;
	}
}
