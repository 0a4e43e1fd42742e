/*
 * Serializable category tree node holding an id, a name, an image and its child categories of the
 * same type, so a whole tree serializes together.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenCartCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String image;
	/**
	 * Starts empty and stays non-null unless setChildsCategories is given null;
	 * getChildsCategories returns this live list.
	 */
	private ArrayList<OpenCartCategory> childsCategories = new ArrayList<OpenCartCategory>();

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
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public ArrayList<OpenCartCategory> getChildsCategories() {
		return childsCategories;
	}
	/**
	 * Replaces the list reference, so later adds go into the caller's list.
	 */
	public void setChildsCategories(ArrayList<OpenCartCategory> childsCategories) {
		this.childsCategories = childsCategories;
	}
	public OpenCartCategory() {
	}

	public OpenCartCategory(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Builds a node with one child already attached; a null child is added as a null element.
	 */
	public OpenCartCategory(String id, String name, OpenCartCategory child) {
		this(id, name);
		addChildsCategories(child);
	}

	public void addChildsCategories(OpenCartCategory category) {
		this.childsCategories.add(category);
	}
}
