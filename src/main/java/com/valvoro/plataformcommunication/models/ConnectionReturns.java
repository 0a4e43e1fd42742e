/*
 * What a finished request hands back: message holds the reply text the converters parse, and code
 * holds a number.
 */
package com.valvoro.plataformcommunication.models;

public class ConnectionReturns {
	private String message;
	private int code;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
}
