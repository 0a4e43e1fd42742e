/*
 * Serializable type and value pair of strings with plain accessors; both stay null until their
 * setters run.
 */
package com.zenvolix.models;

import java.io.Serializable;

public class TraySku implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String value;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
