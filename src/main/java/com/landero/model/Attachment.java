/*
 * Mutable holder for four strings (course name, name, uploaduser and url), each null until its
 * setter runs and stored as passed, with no checks.
 */
package com.landero.model;

public class Attachment {
	private String courseName;
	private String name;
	private String uploaduser;
	private String url;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUploaduser() {
		return uploaduser;
	}

	public void setUploaduser(String uploaduser) {
		this.uploaduser = uploaduser;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
