/*
 * Serializable product option with an id, a name, a type, a single value string and the list of
 * values it offers.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenCartProductOption implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	/**
	 * A lone string, held apart from the options list; nothing here checks that it matches one of
	 * them.
	 */
	private String value;
	/**
	 * Starts empty; addOptions appends and getOptions returns the live list.
	 */
	private ArrayList<OpenCartProductOptionValue> options = new ArrayList<OpenCartProductOptionValue>();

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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public ArrayList<OpenCartProductOptionValue> getOptions() {
		return options;
	}
	public void setOptions(ArrayList<OpenCartProductOptionValue> options) {
		this.options = options;
	}
	public void addOptions(OpenCartProductOptionValue option) {
		this.options.add(option);
	}
}
