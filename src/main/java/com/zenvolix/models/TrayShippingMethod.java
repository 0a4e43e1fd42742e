/*
 * Adds a cost, kept as text, to the platform ShippingMethod; null until set.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.ShippingMethod;

public class TrayShippingMethod extends ShippingMethod {
	private static final long serialVersionUID = 1L;

	private String cost;

	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
}
