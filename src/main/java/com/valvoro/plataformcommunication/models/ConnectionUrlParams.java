/*
 * One query parameter as a key and value; ServiceApiMapper collects them in lists passed with the
 * URL to TrayUrlFormatter.
 */
package com.valvoro.plataformcommunication.models;

public class ConnectionUrlParams {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public ConnectionUrlParams(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
