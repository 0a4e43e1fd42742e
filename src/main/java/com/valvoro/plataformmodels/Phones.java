package com.valvoro.plataformmodels;

import java.io.Serializable;

public class Phones implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String countryNumber;
	private String areaCode;
	private String number;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCountryNumber() {
		return countryNumber;
	}
	public void setCountryNumber(String countryNumber) {
		this.countryNumber = countryNumber;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	/**
	 * One dialable number: country code, area code and number joined, the parts that are missing
	 * left out, e.g. "+55 (41) 3333-4444" gives "+55413333-4444" without the spaces and brackets.
	 */
	public String getFullNumber() {
		// A missing part counts as empty, so all parts null give "" and never null.
		String full = (countryNumber == null ? "" : countryNumber)
				+ (areaCode == null ? "" : areaCode)
				+ (number == null ? "" : number);
		// Everything but digits and '+' is dropped, so "3333-4444" becomes "33334444".
		return full.replaceAll("[^0-9+]", "");
	}
}
