package com.dortezo.android.common.api.model;

import java.util.ArrayList;

/** A province of the asset regions.dortezo, with its cities. */
public class ProvinceBean extends NamedBean {
	private final ArrayList<CityBean> citys = new ArrayList<CityBean>();

	public ProvinceBean(int id, String name) {
		super(id, name);
	}

	public ArrayList<CityBean> getCitys() {
		return citys;
	}
}
