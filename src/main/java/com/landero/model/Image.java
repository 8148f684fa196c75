/*
 * Mutable holder for three strings, icon, url and id, each null until set and stored as given.
 */
package com.landero.model;

public class Image {
	private String icon;
	private String url;
	private String id;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
