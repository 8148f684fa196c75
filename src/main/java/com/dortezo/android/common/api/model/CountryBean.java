package com.dortezo.android.common.api.model;

import java.util.ArrayList;

/** A country of the asset regions.dortezo, with its provinces. */
public class CountryBean extends NamedBean {
	private final ArrayList<ProvinceBean> provinces = new ArrayList<ProvinceBean>();

	public CountryBean(int id, String name) {
		super(id, name);
	}

	public ArrayList<ProvinceBean> getProvinces() {
		return provinces;
	}
}
