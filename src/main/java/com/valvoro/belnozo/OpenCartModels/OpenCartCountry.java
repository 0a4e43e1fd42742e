/*
 * Serializable country record with a name, an id, the codes isoCod2 and isoCod3, and a list of
 * states. The states list is made empty in the constructor and its setter is private, so it is
 * never null and grows only through addStates; the other fields stay null until set.
 */
package com.valvoro.belnozo.OpenCartModels;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenCartCountry implements Serializable {
	
	
	private static final long serialVersionUID = 1L;

	private String name;
	private String isoCod2;
	private String isoCod3;
	private ArrayList<OpenCartStates> states;
	private String id;
	
	public OpenCartCountry(){
		setStates(new ArrayList<OpenCartStates>());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsoCod2() {
		return isoCod2;
	}

	public void setIsoCod2(String isoCod2) {
		this.isoCod2 = isoCod2;
	}

	public String getIsoCod3() {
		return isoCod3;
	}

	public void setIsoCod3(String isoCod3) {
		this.isoCod3 = isoCod3;
	}

	/**
	 * Returns the live list, so additions made through it change this country.
	 */
	public ArrayList<OpenCartStates> getStates() {
		return states;
	}

	private void setStates(ArrayList<OpenCartStates> states) {
		this.states = states;
	}
	
	public void addStates(OpenCartStates state) {
		states.add(state);
	}
			
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}



	
}
