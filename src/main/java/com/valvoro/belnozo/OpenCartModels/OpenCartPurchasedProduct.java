/*
 * Serializable record of one purchased line: a product with its quantity, option id and option
 * value id, the last three kept as strings, all null until set.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;

public class OpenCartPurchasedProduct implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    private OpenCartProduct product;
	
	/**
	 * Quantity is kept as text and is neither checked nor parsed here.
	 */
	private String quantity;
	private String optionID;
	private String optionValueID;
	
	public OpenCartProduct getProduct() {
		return product;
	}
	
	public void setProduct(OpenCartProduct product) {
		this.product = product;
	}
	
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getOptionID() {
		return optionID;
	}

	public void setOptionID(String optionID) {
		this.optionID = optionID;
	}

	public String getOptionValueID() {
		return optionValueID;
	}

	public void setOptionValueID(String optionValueID) {
		this.optionValueID = optionValueID;
	}
	

}
