/*
 * One request header as a name and value; ServiceApiMapper builds a list of these for each request
 * it sends.
 */
package com.valvoro.plataformcommunication.models;

public class ConnectionHeader {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public ConnectionHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
