/*
 * Mutable holder for thirty fields: twenty-eight strings, a list of Course objects and a list of
 * Notice objects. The lists are kept by reference, so getCourses and getNotices return the very
 * lists passed to the setters, and edits through either holder show in both. Nothing is validated:
 * course_nums is not checked against the size of courses, and the coordinates, distance and counts
 * all stay text.
 */
package com.landero.model;

import java.util.List;

public class Organization {
	private String address;
	/**
	 * This count is text and is set separately from courses, so the two can disagree, e.g. "3"
	 * beside an empty list.
	 */
	private String course_nums;
	private String distance;
	/**
	 * Kept as one string; this class neither parses nor expands it.
	 */
	private String hongbao;
	private String id;
	/**
	 * Latitude and longitude are stored as strings and have to be parsed by whatever code needs a
	 * position.
	 */
	private String lat;
	private String lng;
	private String logo_url;
	private String name;
	private String renzheng;
	private String zhifu;
	private String baoming_nums;
	/**
	 * Null until setCourses runs, so loops over it need a null check.
	 */
	private List<Course> courses;
	private String image_id;
	private String image_url;
	private String introduce;
	private String logo_id;
	/**
	 * Like courses: a shared reference that is null by default.
	 */
	private List<Notice> notices;
	private String region;
	private String subject;
	/**
	 * Four numbered id and url pairs are stored as separate fields rather than an array, so code
	 * covering all of them must name each of 1 to 4; a fifth would need new fields and accessors.
	 */
	private String teachImage_Id1;
	private String teachImage_Id2;
	private String teachImage_Id3;
	private String teachImage_Id4;
	/**
	 * Each url is independent of the id with the same number; setting one does not update the
	 * other.
	 */
	private String teachImage_url1;
	private String teachImage_url2;
	private String teachImage_url3;
	private String teachImage_url4;
	private String telephone;
	private String type;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getHongbao() {
		return hongbao;
	}

	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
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

	public String getRenzheng() {
		return renzheng;
	}

	public void setRenzheng(String renzheng) {
		this.renzheng = renzheng;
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

	public List<Course> getCourses() {
		return courses;
	}

	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setLogo_id(String logo_id) {
		this.logo_id = logo_id;
	}

	public List<Notice> getNotices() {
		return notices;
	}

	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTeachImage_Id1(String teachImage_Id1) {
		this.teachImage_Id1 = teachImage_Id1;
	}

	public void setTeachImage_Id2(String teachImage_Id2) {
		this.teachImage_Id2 = teachImage_Id2;
	}

	public void setTeachImage_Id3(String teachImage_Id3) {
		this.teachImage_Id3 = teachImage_Id3;
	}

	public void setTeachImage_Id4(String teachImage_Id4) {
		this.teachImage_Id4 = teachImage_Id4;
	}

	public String getTeachImage_url1() {
		return teachImage_url1;
	}

	public void setTeachImage_url1(String teachImage_url1) {
		this.teachImage_url1 = teachImage_url1;
	}

	public String getTeachImage_url2() {
		return teachImage_url2;
	}

	public void setTeachImage_url2(String teachImage_url2) {
		this.teachImage_url2 = teachImage_url2;
	}

	public String getTeachImage_url3() {
		return teachImage_url3;
	}

	public void setTeachImage_url3(String teachImage_url3) {
		this.teachImage_url3 = teachImage_url3;
	}

	public String getTeachImage_url4() {
		return teachImage_url4;
	}

	public void setTeachImage_url4(String teachImage_url4) {
		this.teachImage_url4 = teachImage_url4;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
