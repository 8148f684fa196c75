/*
 * Mutable holder for five strings: content, course, time, id and name.
 */
package com.landero.model;

public class Notice {
	private String content;
	private String course;
	/**
	 * Plain text, so notices sorted by it follow character order, not time order, unless every
	 * value uses the same fixed-width layout.
	 */
	private String time;
	private String id;
	private String name;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
