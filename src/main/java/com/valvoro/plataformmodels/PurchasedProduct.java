/*
 * A bought product with its quantity as text, while the ProductCart it holds has a quantity of its
 * own as an int.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;

public class PurchasedProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	private ProductCart product;
	private String quantity;

	public ProductCart getProduct() {
		return product;
	}
	public void setProduct(ProductCart product) {
		this.product = product;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
