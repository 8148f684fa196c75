package com.dortezo.android.common.api.model;

/** An internet service provider of the asset isp.dortezo. */
public class IspBean extends NamedBean {

	public IspBean(int id, String name) {
		super(id, name);
	}
}
