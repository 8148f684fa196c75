/*
 * Mutable holder for seventeen fields: fourteen strings, a list of Course objects and two string
 * arrays, education and work. The arrays and the list are stored by reference, so the getters hand
 * back the caller's own objects, and changes to their elements show wherever those objects are
 * held.
 */
package com.landero.model;

import java.util.List;

public class Teacher {
	/**
	 * A single string kept alongside courses; the two are set independently.
	 */
	private String course;
	private String header;
	private String id;
	private String jiaoling;
	private String name;
	private String price_text;
	private String renzheng;
	private String sex;
	private String shiting;
	/**
	 * Text; an age has to be computed by parsing it.
	 */
	private String birthday;
	private String content;
	/**
	 * A count kept as text, not derived from courses.size(), so the two can differ.
	 */
	private String courseCount;
	private List<Course> courses;
	/**
	 * Null until set; getEducation returns the array itself, so a caller writing education[0] also
	 * changes this teacher's data, and work behaves the same way.
	 */
	private String[] education;
	private String shifu;
	private String[] work;
	private String xueli;

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJiaoling() {
		return jiaoling;
	}

	public void setJiaoling(String jiaoling) {
		this.jiaoling = jiaoling;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice_text() {
		return price_text;
	}

	public void setPrice_text(String price_text) {
		this.price_text = price_text;
	}

	public String getRenzheng() {
		return renzheng;
	}

	public void setRenzheng(String renzheng) {
		this.renzheng = renzheng;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getShiting() {
		return shiting;
	}

	public void setShiting(String shiting) {
		this.shiting = shiting;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

	public List<Course> getCourses() {
		return courses;
	}

	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}

	public String[] getEducation() {
		return education;
	}

	public void setEducation(String[] education) {
		this.education = education;
	}

	public void setShifu(String shifu) {
		this.shifu = shifu;
	}

	public String[] getWork() {
		return work;
	}

	public void setWork(String[] work) {
		this.work = work;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}
}
