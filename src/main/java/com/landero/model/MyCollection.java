/*
 * Mutable holder for four strings, id, type, type_id and user_id, each null until its setter runs
 * and stored without checks.
 */
package com.landero.model;

public class MyCollection {
	private String id;
	private String type;
	private String type_id;
	private String user_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
