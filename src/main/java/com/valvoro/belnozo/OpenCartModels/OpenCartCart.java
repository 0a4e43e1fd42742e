/*
 * Serializable holder for a cart's products, its total lines and a shipping-address flag. Both
 * lists are created empty in the constructor and their setters are private, so they start non-null
 * and callers fill them only through the add methods.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenCartCart implements Serializable{


	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shipping Address Status
	 */
	private boolean shippingStatus;
	
	/**
	 * Products
	 */
	private ArrayList<OpenCartProduct> products;
	
	/**
	 * Totals
	 */
	private ArrayList<OpenCartTotals> totals;
	
	public OpenCartCart(){
		setProducts(new ArrayList<OpenCartProduct>());
		setTotals(new ArrayList<OpenCartTotals>());
	}

	public boolean isShippingStatus() {
		return shippingStatus;
	}

	public void setShippingStatus(boolean shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show in the cart.
	 */
	public ArrayList<OpenCartProduct> getProducts() {
		return products;
	}

	private void setProducts(ArrayList<OpenCartProduct> products) {
		this.products = products;
	}
	
	public void addProducts(OpenCartProduct product){
		products.add(product);
	}

	public ArrayList<OpenCartTotals> getTotals() {
		return totals;
	}

	private void setTotals(ArrayList<OpenCartTotals> totals) {
		this.totals = totals;
	}
	
	public void addTotals(OpenCartTotals total){
		totals.add(total);
	}

	
}
