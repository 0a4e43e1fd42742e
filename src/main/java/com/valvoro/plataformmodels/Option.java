/*
 * A product option and its choices; getProductByID sets one on a variant product, and the cart
 * uses its first Variation's id as the variant id.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;
import java.util.ArrayList;

public class Option implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean required;
	/**
	 * Starts empty; with no variations, the cart code sends variant "0" as if there were no
	 * option.
	 */
	private ArrayList<Variation> variations = new ArrayList<Variation>();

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
	public boolean isRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	public ArrayList<Variation> getVariations() {
		return variations;
	}
	public void setVariations(ArrayList<Variation> variations) {
		this.variations = variations;
	}
	public void addVariations(Variation variation) {
		this.variations.add(variation);
	}
}
