/*
 * Serializable line of an order's totals: a code, a title and its display text, with no logic.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;

public class OpenCartTotals implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private String title;
	private String text;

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
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
