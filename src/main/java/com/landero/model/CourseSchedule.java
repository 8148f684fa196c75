/*
 * Mutable holder for nine values of one schedule entry: strings for address, classroom, course and
 * teacher names, the date and start and end times, plus a boolean open flag.
 */
package com.landero.model;

public class CourseSchedule {
	private String address;
	private String classroom;
	private String courseName;
	/**
	 * Primitive boolean, so an object that was never given a value reads as false rather than
	 * null.
	 */
	private boolean openStatus;
	private String teacherName;
	/**
	 * The date is text, and the start and end times are two more separate strings; nothing checks
	 * that the start comes before the end or that the formats match.
	 */
	private String teachhingDate;
	private String endTime;
	private String smallName;
	private String startTime;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public boolean isOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(boolean openStatus) {
		this.openStatus = openStatus;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeachhingDate() {
		return teachhingDate;
	}

	public void setTeachhingDate(String teachhingDate) {
		this.teachhingDate = teachhingDate;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setSmallName(String smallName) {
		this.smallName = smallName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
