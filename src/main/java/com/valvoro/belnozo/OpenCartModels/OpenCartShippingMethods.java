/*
 * Serializable shipping method with a key, a title, an error flag and the quotes it offers.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenCartShippingMethods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String title;
	/**
	 * false until set.
	 */
	private boolean error;
	/**
	 * Starts empty; addQuotes appends and getQuotes returns the live list.
	 */
	private ArrayList<OpenCartQuotes> quotes = new ArrayList<OpenCartQuotes>();

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isError() {
		return error;
	}
	public void setError(boolean error) {
		this.error = error;
	}
	public ArrayList<OpenCartQuotes> getQuotes() {
		return quotes;
	}
	public void setQuotes(ArrayList<OpenCartQuotes> quotes) {
		this.quotes = quotes;
	}
	public void addQuotes(OpenCartQuotes quote) {
		this.quotes.add(quote);
	}
}
