/*
 * Message and int code of a connection result; code is 0 until set.
 */
package com.valvoro.belnozo.OpenCartNetwork;

public class ReturnConnection {
	private String messege;
	private int code;

	public String getMessege() {
		return messege;
	}
	public void setMessege(String messege) {
		this.messege = messege;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
}
