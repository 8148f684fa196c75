package com.dortezo.android.common.api.model;

/** A place the user searched for: its name and position. */
public class HotCircle {
	private final String name;
	private final String latitude;
	private final String longitude;

	public HotCircle(String name, String latitude, String longitude) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
