/*
 * Mutable holder for eight strings: address, image, price, field type with its text form, id,
 * institution name and name.
 */
package com.landero.model;

public class Place {
	private String address;
	private String image;
	/**
	 * Text, not a number; parse it before comparing, since as strings "100" sorts before "20".
	 */
	private String price;
	/**
	 * The code and its text form are stored separately; setting one leaves the other unchanged, so
	 * they can disagree.
	 */
	private String fieldtype;
	private String fieldtype_text;
	private String id;
	private String institution_name;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
	}

	public void setFieldtype_text(String fieldtype_text) {
		this.fieldtype_text = fieldtype_text;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstitution_name() {
		return institution_name;
	}

	public void setInstitution_name(String institution_name) {
		this.institution_name = institution_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
