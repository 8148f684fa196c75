/*
 * Mutable holder for eighteen string fields that tie a value to a course and an institution, with
 * times, counts and status flags. No field is parsed or validated, and every setter stores its
 * argument as given.
 */
package com.landero.model;

public class HongBaoList {
	/**
	 * Course and institution are each stored as both ids and names; nothing here ties a name to
	 * its id, so they can disagree.
	 */
	private String course_id;
	private String course_name;
	/**
	 * End and creation times are plain text; checking whether end_time has passed means parsing
	 * it, and string order only matches time order when both use the same zero-padded layout.
	 */
	private String end_time;
	private String id;
	private String institution_id;
	private String institution_name;
	private String institution_uid;
	private String rule;
	private String type;
	/**
	 * Held as text like count and yu; e.g. joining "5" and "3" with + gives "53", not 8, so parse
	 * before summing.
	 */
	private String value;
	private String yu;
	private String count;
	private String create_time;
	private String hongbao_id;
	/**
	 * Flags such as is_used, isshowindex and status are strings rather than booleans, so a check
	 * must compare with equals against the exact text.
	 */
	private String is_used;
	private String isshowindex;
	private String mobile;
	private String status;

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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

	public String getInstitution_name() {
		return institution_name;
	}

	public void setInstitution_name(String institution_name) {
		this.institution_name = institution_name;
	}

	public String getInstitution_uid() {
		return institution_uid;
	}

	public void setInstitution_uid(String institution_uid) {
		this.institution_uid = institution_uid;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getYu() {
		return yu;
	}

	public void setYu(String yu) {
		this.yu = yu;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setHongbao_id(String hongbao_id) {
		this.hongbao_id = hongbao_id;
	}

	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}

	public void setIsshowindex(String isshowindex) {
		this.isshowindex = isshowindex;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
