/*
 * Mutable holder for eighteen fields: sixteen strings covering course, price, amount, organization
 * and payment details, plus two ints, status and type. Every setter stores its argument as passed,
 * without validation.
 */
package com.landero.model;

public class Order {
	private String content;
	private String coursename;
	private String courseurl;
	/**
	 * Price and amount are separate strings; nothing here checks that either is numeric or that
	 * the two agree.
	 */
	private String price;
	private String amount;
	private String courseid;
	private String coursenums;
	private String dingdanbianhao;
	private String id;
	private String organization_name;
	private String organizationphone;
	private String organizationplace;
	private String organizationurl;
	private String pay_id;
	private String paycode;
	/**
	 * Primitive int, so an Order whose status was never set reads as 0, which cannot be told apart
	 * from an explicit 0.
	 */
	private int status;
	/**
	 * Kept as text; ordering orders by time needs a parse, because string order matches time order
	 * only for a fixed layout.
	 */
	private String time;
	/**
	 * Like status, a primitive that defaults to 0 when unset.
	 */
	private int type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getCourseurl() {
		return courseurl;
	}

	public void setCourseurl(String courseurl) {
		this.courseurl = courseurl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setCoursenums(String coursenums) {
		this.coursenums = coursenums;
	}

	public void setDingdanbianhao(String dingdanbianhao) {
		this.dingdanbianhao = dingdanbianhao;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrganization_name(String organization_name) {
		this.organization_name = organization_name;
	}

	public void setOrganizationphone(String organizationphone) {
		this.organizationphone = organizationphone;
	}

	public void setOrganizationplace(String organizationplace) {
		this.organizationplace = organizationplace;
	}

	public void setOrganizationurl(String organizationurl) {
		this.organizationurl = organizationurl;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
