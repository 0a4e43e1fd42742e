/*
 * A category that holds its subcategories in childrens, so one Category can carry a whole branch
 * of the tree that getCategories reads.
 */
package com.valvoro.plataformmodels;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Starts empty, so a leaf has an empty list and addChildren needs no setup.
	 */
	private ArrayList<Category> childrens = new ArrayList<Category>();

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
	public ArrayList<Category> getChildrens() {
		return childrens;
	}
	public void setChildrens(ArrayList<Category> childrens) {
		this.childrens = childrens;
	}
	public void addChildren(Category children) {
		this.childrens.add(children);
	}
}
