/*
 * Serializable holder for one address, made only of get and set pairs over string fields with no
 * checks or defaults, so any field reads null until it is set. Country and state each come as an
 * id and a code.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;

public class OpenCardAddress implements Serializable {
	/**
	 * A fixed value keeps serialized instances readable after compatible class changes; change it
	 * only when old stored forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String firstname;
	private String lastname;
	private String addressLine1;
	private String addressLine2;
	private String city;
	private String postcode;
	/**
	 * The id and the code of a country are set separately, and nothing here keeps them consistent;
	 * the same holds for stateID and stateCod.
	 */
	private String countryId;
	private String countryCod;
	private String stateID;
	private String stateCod;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getAddressLine1() {
		return addressLine1;
	}
	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}
	public String getAddressLine2() {
		return addressLine2;
	}
	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCountryCod() {
		return countryCod;
	}
	public void setCountryCod(String countryCod) {
		this.countryCod = countryCod;
	}
	public String getStateID() {
		return stateID;
	}
	public void setStateID(String stateID) {
		this.stateID = stateID;
	}
	public String getStateCod() {
		return stateCod;
	}
	public void setStateCod(String stateCod) {
		this.stateCod = stateCod;
	}
}
