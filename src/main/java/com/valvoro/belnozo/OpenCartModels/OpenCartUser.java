/*
 * Serializable user record holding email, password, first and last names, phone and a session
 * string; OpenCartLoggedUser reads it from the user table.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;

public class OpenCartUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String email;
	private String password;
	private String fistName;
	private String lastName;
	private String phone;
	/**
	 * Held apart from the token that OpenCartLoggedUser.getUserToken reads from
	 * OpenCartStorageToken; nothing here keeps the two in step.
	 */
	private String session;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getFistName() {
		return fistName;
	}
	public void setFistName(String fistName) {
		this.fistName = fistName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
}
