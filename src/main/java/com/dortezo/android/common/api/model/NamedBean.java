package com.dortezo.android.common.api.model;

/** An entry of the library's lookup assets: a numeric id and a name. */
public abstract class NamedBean {
	private final int id;
	private final String name;

	protected NamedBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
