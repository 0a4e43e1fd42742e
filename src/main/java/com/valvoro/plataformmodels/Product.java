/*
 * A catalog product with name, description, prices as text, flags for availability, featured and
 * variants, one option and its images as strings. Product lists hold these, getProductByID fills
 * option only when variant is true, and ProductCart adds a quantity.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	private String price;
	/**
	 * When not null, this is the price sent to the cart instead of price.
	 */
	private String specialPrice;
	private boolean available;
	private boolean featured;
	/**
	 * True makes getProductByID read the variants in a second request.
	 */
	private boolean variant;
	/**
	 * Stays null for a product without variants unless set, and the cart then sends variant "0".
	 */
	private Option option;
	/**
	 * Starts empty; ProductCart's copy constructor puts this same list object into the copy.
	 */
	private ArrayList<String> images = new ArrayList<String>();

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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}
	public boolean isAvailable() {
		return available;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}
	public boolean isFeatured() {
		return featured;
	}
	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
	public boolean isVariant() {
		return variant;
	}
	public void setVariant(boolean variant) {
		this.variant = variant;
	}
	public Option getOption() {
		return option;
	}
	public void setOption(Option option) {
		this.option = option;
	}
	public ArrayList<String> getImages() {
		return images;
	}
	public void setImages(ArrayList<String> images) {
		this.images = images;
	}
	public void addImages(String image) {
		this.images.add(image);
	}
}
