/*
 * Extends the platform Product with the fields an OpenCart product carries: image and thumb
 * strings, prices kept as text, quantity, stock and catalog flags, and its list of options.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.util.ArrayList;
import com.valvoro.plataformmodels.Product;

public class OpenCartProduct extends Product {
	private static final long serialVersionUID = 1L;

	private String key;
	private String image;
	private String thumb;
	/**
	 * special and total hold text as received; nothing here parses them as numbers.
	 */
	private String special;
	private String total;
	private String textButton;
	private String urlLead;
	/**
	 * 0 until set, like stock and catalog, which stay false until set.
	 */
	private int quantity;
	private boolean stock;
	private boolean catalog;
	/**
	 * Starts empty; addOptions appends here and getOptions returns the live list, so changes
	 * through either reach this product.
	 */
	private ArrayList<OpenCartProductOption> options = new ArrayList<OpenCartProductOption>();

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getSpecial() {
		return special;
	}
	public void setSpecial(String special) {
		this.special = special;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTextButton() {
		return textButton;
	}
	public void setTextButton(String textButton) {
		this.textButton = textButton;
	}
	public String getUrlLead() {
		return urlLead;
	}
	public void setUrlLead(String urlLead) {
		this.urlLead = urlLead;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public boolean isStock() {
		return stock;
	}
	public void setStock(boolean stock) {
		this.stock = stock;
	}
	public boolean isCatalog() {
		return catalog;
	}
	public void setCatalog(boolean catalog) {
		this.catalog = catalog;
	}
	public ArrayList<OpenCartProductOption> getOptions() {
		return options;
	}
	/**
	 * Replaces the list reference; the product then shares the caller's list.
	 */
	public void setOptions(ArrayList<OpenCartProductOption> options) {
		this.options = options;
	}
	public void addOptions(OpenCartProductOption option) {
		this.options.add(option);
	}
}
