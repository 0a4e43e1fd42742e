/*
 * Serializable bean for credit card input: owner name, card number, expiry month and year,
 * security code and a split value, all strings with plain getters and setters. No field is
 * validated or formatted here.
 */
package com.zenvolix.models;

import java.io.Serializable;

public class TrayCreditCard implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ownerName;
	private String cardNumber;
	/**
	 * Expiry is kept as two separate strings, month and year, and no format is enforced.
	 */
	private String expdateMonth;
	private String expdateYear;
	private String cardcvv;
	private String split;

	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getExpdateMonth() {
		return expdateMonth;
	}
	public void setExpdateMonth(String expdateMonth) {
		this.expdateMonth = expdateMonth;
	}
	public String getExpdateYear() {
		return expdateYear;
	}
	public void setExpdateYear(String expdateYear) {
		this.expdateYear = expdateYear;
	}
	public String getCardcvv() {
		return cardcvv;
	}
	public void setCardcvv(String cardcvv) {
		this.cardcvv = cardcvv;
	}
	public String getSplit() {
		return split;
	}
	public void setSplit(String split) {
		this.split = split;
	}
}
