/*
 * Serializable bag of three string values with plain getters and setters; nothing is parsed or
 * checked, so each field is null until set and any text is accepted.
 */
package com.zenvolix.models;

import java.io.Serializable;

public class TrayPaymentsValue implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String split;
	private String valueSplit;
	private String valueTotal;
	
	public String getSplit() {
		return split;
	}
	public void setSplit(String split) {
		this.split = split;
	}
	public String getValueSplit() {
		return valueSplit;
	}
	public void setValueSplit(String valueSplit) {
		this.valueSplit = valueSplit;
	}
	public String getValueTotal() {
		return valueTotal;
	}
	public void setValueTotal(String valueTotal) {
		this.valueTotal = valueTotal;
	}
}
