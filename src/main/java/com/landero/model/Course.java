/*
 * Mutable holder for one record of twenty-four fields: mostly strings, a list of plan maps and a
 * nested Teacher. Setters keep references as given, so the list and Teacher returned by the
 * getters are the same objects the caller passed in, and a change made through either side shows
 * in both.
 */
package com.landero.model;

import java.util.HashMap;
import java.util.List;

public class Course {
	private String address;
	private String id;
	private String image;
	private String jiaofei_nums;
	private String name;
	/**
	 * Each plan is a string-to-string map, and no key set is enforced here; the list is null until
	 * setPlans runs, so callers iterating it must check for null first.
	 */
	private List<HashMap<String, String>> plans;
	/**
	 * price, price_text and course_price are three separate strings; nothing here keeps them
	 * consistent with one another.
	 */
	private String price;
	private String price_text;
	private String renZheng;
	private String shiTing;
	private String zhifu;
	private String baoming_nums;
	private String content;
	private String course_price;
	private String introduction;
	/**
	 * Like nums, views and the other counts, held as a string, so arithmetic needs a parse, e.g.
	 * Integer.parseInt("12") gives 12, while non-numeric text throws NumberFormatException.
	 */
	private String maxperson;
	private String nums;
	private String organization_id;
	private String phone;
	/**
	 * Null unless setTeacher is called; it is independent of teacherId, which is set separately
	 * and never compared with teacher.getId().
	 */
	private Teacher teacher;
	private String teacherId;
	private String teachingprogram;
	private String type;
	private String views;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getJiaofei_nums() {
		return jiaofei_nums;
	}

	public void setJiaofei_nums(String jiaofei_nums) {
		this.jiaofei_nums = jiaofei_nums;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<HashMap<String, String>> getPlans() {
		return plans;
	}

	public void setPlans(List<HashMap<String, String>> plans) {
		this.plans = plans;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice_text() {
		return price_text;
	}

	public void setPrice_text(String price_text) {
		this.price_text = price_text;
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

	public String getBaoming_nums() {
		return baoming_nums;
	}

	public void setBaoming_nums(String baoming_nums) {
		this.baoming_nums = baoming_nums;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCourse_price(String course_price) {
		this.course_price = course_price;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getMaxperson() {
		return maxperson;
	}

	public void setMaxperson(String maxperson) {
		this.maxperson = maxperson;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeachingprogram(String teachingprogram) {
		this.teachingprogram = teachingprogram;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}
}
