/*
 * Payment method with extra string fields and a credit flag, made sortable by name. TrayStorage
 * writes each field to its own preference key and rebuilds the object from those keys.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.PaymentMethod;

public class TrayPaymentMethods extends PaymentMethod implements Comparable<PaymentMethod>{
	
	private static final long serialVersionUID = 1L;
	
	private String operatorName;
	private String identifier;
	private String maxPlots;
	private boolean isCredit;
	private String trayCheckoutId;

	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getMaxPlots() {
		return maxPlots;
	}
	public void setMaxPlots(String maxPlots) {
		this.maxPlots = maxPlots;
	}
	public boolean isCredit() {
		return isCredit;
	}
	public void setCredit(boolean isCredit) {
		this.isCredit = isCredit;
	}
	public String getTrayCheckoutId() {
		return trayCheckoutId;
	}
	public void setTrayCheckoutId(String trayCheckoutId) {
		this.trayCheckoutId = trayCheckoutId;
	}
	
	/**
	 * Orders by name with String.compareTo, so the order is case-sensitive ("Zeta" sorts before
	 * "alpha"), and a null name on either side throws NullPointerException.
	 */
	@Override
	public int compareTo (PaymentMethod another) {
		return this.getName().compareTo(another.getName());
	}
}
