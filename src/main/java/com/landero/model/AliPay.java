/*
 * Mutable holder for four strings and one double price; each setter stores its argument as given,
 * with no validation.
 */
package com.landero.model;

public class AliPay {
	private String notify_url;
	private String out_trade_no;
	/**
	 * A double, unlike the other fields, so it reads as 0.0 until setPrice runs; binary floating
	 * point cannot hold most decimal fractions exactly, e.g. 0.1.
	 */
	private double price;
	private String product_description;
	private String product_name;

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProduct_description(String product_description) {
		this.product_description = product_description;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
}
