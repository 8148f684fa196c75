/*
 * Mutable holder for five strings, image, jiaoling, name, subject and uid, each null until set.
 */
package com.landero.model;

public class GuessLikeTeacher {
	private String image;
	private String jiaoling;
	private String name;
	private String subject;
	/**
	 * The only identifier field; as a string, it is compared with equals rather than ==.
	 */
	private String uid;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
