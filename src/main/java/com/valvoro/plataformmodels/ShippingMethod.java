package com.valvoro.plataformmodels;

import java.io.Serializable;

public class ShippingMethod implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String value;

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
	/**
	 * Whether the order still needs a payment method after this shipping method is chosen.
	 */
	public boolean paymentRequired() {
		// Always true in this class; a subclass can override it.
		return true;
	}
}
