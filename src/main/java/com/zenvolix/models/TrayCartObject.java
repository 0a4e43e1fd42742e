/*
 * Serializable bean for one cart line, with token, product id, quantity, price, variant and
 * product name all held as strings through plain accessors. Every field stays null until its
 * setter runs.
 */
package com.zenvolix.models;

import java.io.Serializable;

public class TrayCartObject implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String token;
	private String productId;
	/**
	 * Quantity and price are text, so a caller that needs arithmetic has to parse them first.
	 */
	private String quantity;
	private String price;
	private String variant;
	private String productName;

	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getVariant() {
		return variant;
	}
	public void setVariant(String variant) {
		this.variant = variant;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
}
