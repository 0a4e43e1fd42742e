/*
 * Serializable holder tying an id and a checkout id to a credit flag. The only constructor takes
 * all three values, so an instance is never built half-filled, though each setter can still change
 * its field later.
 */
package com.zenvolix.models;

import java.io.Serializable;

public class TrayCheckoutPaymentMethods implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String trayId;
	private String trayCheckoutId;
	private boolean credit;
	
	public TrayCheckoutPaymentMethods (String trayId, String trayCheckoutId, boolean credit) {
		this.setCredit(credit);
		this.setTrayId(trayId);
		this.setTrayCheckoutId(trayCheckoutId);
	}
	
	public String getTrayId() {
		return trayId;
	}
	public void setTrayId(String trayId) {
		this.trayId = trayId;
	}
	public String getTrayCheckoutId() {
		return trayCheckoutId;
	}
	public void setTrayCheckoutId(String trayCheckoutId) {
		this.trayCheckoutId = trayCheckoutId;
	}
	public boolean isCredit() {
		return credit;
	}
	public void setCredit(boolean credit) {
		this.credit = credit;
	}
}
