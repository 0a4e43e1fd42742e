/*
 * A customer account. loginUser sends only email and password; createUser and updateUser send
 * name, email, phone, personalID, personalRg and password inside a customer object. The logged
 * user is read back from storage as a TrayUser.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String email;
	private String phone;
	private String password;
	/**
	 * Sent under Constants.USER_CPF, the same key that cpfRequired looks up in the store settings.
	 */
	private String personalID;
	private String personalRg;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPersonalID() {
		return personalID;
	}
	public void setPersonalID(String personalID) {
		this.personalID = personalID;
	}
	public String getPersonalRg() {
		return personalRg;
	}
	public void setPersonalRg(String personalRg) {
		this.personalRg = personalRg;
	}
}
