/*
 * A store's profile as the backend sends it: name, logo, color, social links, an AppModel, active
 * and debug flags, and lists of addresses, banners, e-mails and phones.
 * ServiceApiMapper.getStoreInformation receives one and converts it, together with the custom
 * settings, into a TrayStore that it saves on the device. The lists start empty and each add
 * method appends one entry.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;
import java.util.ArrayList;
import com.valvoro.plataformmodels.interfaces.AppModel;

public class Store implements Serializable {
	/**
	 * Fixed so that a stored copy still reads back while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String logo;
	/**
	 * Kept as text exactly as received; nothing here parses it.
	 */
	private String color;
	private String facebook;
	private String instagram;
	private String instagramTag;
	private String twitter;
	private String youtube;
	/**
	 * One of the two AppModel values, or null while it was never set.
	 */
	private AppModel model;
	private boolean active;
	private boolean debug;
	/**
	 * Each list is created with the store, so the add methods work on a new instance; a set method
	 * puts the caller's own list in place, and later adds change that list.
	 */
	private ArrayList<Address> addresses = new ArrayList<Address>();
	/**
	 * Plain strings, unlike the other three lists, which hold objects.
	 */
	private ArrayList<String> banners = new ArrayList<String>();
	private ArrayList<Email> emails = new ArrayList<Email>();
	private ArrayList<Phones> phones = new ArrayList<Phones>();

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
	public String getFacebook() {
		return facebook;
	}
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}
	public String getInstagram() {
		return instagram;
	}
	public void setInstagram(String instagram) {
		this.instagram = instagram;
	}
	public String getInstagramTag() {
		return instagramTag;
	}
	public void setInstagramTag(String instagramTag) {
		this.instagramTag = instagramTag;
	}
	public String getTwitter() {
		return twitter;
	}
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	public String getYoutube() {
		return youtube;
	}
	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}
	public AppModel getModel() {
		return model;
	}
	public void setModel(AppModel model) {
		this.model = model;
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public boolean isDebug() {
		return debug;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	public ArrayList<Address> getAddresses() {
		return addresses;
	}
	public void setAddresses(ArrayList<Address> addresses) {
		this.addresses = addresses;
	}
	public ArrayList<String> getBanners() {
		return banners;
	}
	public void setBanners(ArrayList<String> banners) {
		this.banners = banners;
	}
	public ArrayList<Email> getEmails() {
		return emails;
	}
	public void setEmails(ArrayList<Email> emails) {
		this.emails = emails;
	}
	public ArrayList<Phones> getPhones() {
		return phones;
	}
	public void setPhones(ArrayList<Phones> phones) {
		this.phones = phones;
	}
	public void addAddresses(Address address) {
		this.addresses.add(address);
	}
	public void addBanners(String banner) {
		this.banners.add(banner);
	}
	public void addEmails(Email email) {
		this.emails.add(email);
	}
	public void addPhones(Phones phone) {
		this.phones.add(phone);
	}
}
