package com.dortezo.android.common.api.model;

/** A city of the asset regions.dortezo. */
public class CityBean extends NamedBean {

	public CityBean(int id, String name) {
		super(id, name);
	}
}
