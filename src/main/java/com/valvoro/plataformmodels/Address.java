/*
 * A postal address, every field as text. createAddress sends every field except id and country,
 * and uses a fixed country code instead; getShippingMethods quotes by the postal code of the
 * address kept by choiceShippingAddress.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;

public class Address implements Serializable {
	/**
	 * Fixed so that a stored copy still reads back while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String addressLine1;
	private String addressLine2;
	private String number;
	private String neighborhood;
	/**
	 * Sent as the zip code parameter of the shipping quote.
	 */
	private String postalCode;
	private String city;
	private String state;
	/**
	 * Not sent by createAddress, which always sends Constants.ADDRESSES_COUNTRY_CODE.
	 */
	private String country;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNeighborhood() {
		return neighborhood;
	}
	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
}
