/*
 * An e-mail address with a title; a Store keeps a list of these next to its phones and addresses.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;

public class Email implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String email;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
