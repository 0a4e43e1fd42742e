/*
 * Serializable store settings: name, logo, colour, contact details, a terms URL and a list of
 * banner strings.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenCartStore implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * A path or a URL; HelperOpenCartText.formatLogoUrl makes a path into a full URL under the
	 * API's image folder.
	 */
	private String logo;
	/**
	 * Kept as raw text; HelperOpenCartText.formatColorStore turns "ff00aa" into "#FF00AA" for
	 * Color.parseColor.
	 */
	private String color;
	private String email;
	private String phone;
	private String address;
	private String urlTerm;
	/**
	 * Starts empty; addBanners appends and getBanners returns the live list.
	 */
	private ArrayList<String> banners = new ArrayList<String>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getUrlTerm() {
		return urlTerm;
	}
	public void setUrlTerm(String urlTerm) {
		this.urlTerm = urlTerm;
	}
	public ArrayList<String> getBanners() {
		return banners;
	}
	public void setBanners(ArrayList<String> banners) {
		this.banners = banners;
	}
	public void addBanners(String banner) {
		this.banners.add(banner);
	}
}
