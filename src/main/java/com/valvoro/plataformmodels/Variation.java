/*
 * One choice inside an Option, with a value, a price and a special price, all as text; when a cart
 * line names a variant, the id sent is the id of the option's first Variation.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;

public class Variation implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String value;
	private String price;
	private String specialPrice;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}
}
