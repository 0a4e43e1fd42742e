/*
 * A cart as getCart builds it: an id, a value as text and its products with their quantities, kept
 * on the device through the checkout steps.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;
import java.util.ArrayList;

public class Cart implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String value;
	/**
	 * Starts empty, so addProduct works on a new cart.
	 */
	private ArrayList<ProductCart> products = new ArrayList<ProductCart>();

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
	public ArrayList<ProductCart> getProducts() {
		return products;
	}
	public void setProducts(ArrayList<ProductCart> products) {
		this.products = products;
	}
	public void addProduct(ProductCart product) {
		this.products.add(product);
	}
}
