/*
 * Mutable holder for thirteen string fields about one record, including its name, price, distance
 * and coordinates. Nothing is parsed or validated, so numeric-looking values such as price,
 * distance and the counts stay text.
 */
package com.landero.model;

public class BaoKuan {
	private String content;
	/**
	 * Kept as text, so callers that sort or compare by distance must parse it first;
	 * Double.parseDouble on null or non-numeric text throws.
	 */
	private String distance;
	/**
	 * Held as a string like jiaofei_nums, so any arithmetic needs a parse first.
	 */
	private String maxpersion;
	private String name;
	/**
	 * Text, not a number, so "10" and "10.0" are unequal as strings even though they name the same
	 * amount.
	 */
	private String price;
	private String renZheng;
	private String shiTing;
	private String zhifu;
	private String id;
	private String institution_id;
	private String jiaofei_nums;
	/**
	 * Latitude and longitude are separate strings; both must be set and parsed before they form a
	 * usable position.
	 */
	private String lat;
	private String lng;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMaxpersion() {
		return maxpersion;
	}

	public void setMaxpersion(String maxpersion) {
		this.maxpersion = maxpersion;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRenZheng() {
		return renZheng;
	}

	public void setRenZheng(String renZheng) {
		this.renZheng = renZheng;
	}

	public String getShiTing() {
		return shiTing;
	}

	public void setShiTing(String shiTing) {
		this.shiTing = shiTing;
	}

	public String getZhifu() {
		return zhifu;
	}

	public void setZhifu(String zhifu) {
		this.zhifu = zhifu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstitution_id() {
		return institution_id;
	}

	public void setInstitution_id(String institution_id) {
		this.institution_id = institution_id;
	}

	public String getJiaofei_nums() {
		return jiaofei_nums;
	}

	public void setJiaofei_nums(String jiaofei_nums) {
		this.jiaofei_nums = jiaofei_nums;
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
}
