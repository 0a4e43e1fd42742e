/*
 * Serializable record of one payment method: key, code and title strings, with no logic.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;

public class OpenCartPaymentMethods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String code;
	private String title;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
