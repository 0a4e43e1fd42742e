/*
 * User with a token and a list of address ids. The list is created on the first add, so it is null
 * until then or until it is cleaned; cleaning swaps in a new list, leaving any list returned
 * earlier intact, and duplicates are kept.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.User;

import java.util.ArrayList;

public class TrayUser extends User {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<String> addressesId;
	private String token;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public ArrayList<String> getAddressesId() {
		return addressesId;
	}
	public void addAddressId(String addressId) {
		if (addressesId == null)
			addressesId = new ArrayList<String>();
		
		this.addressesId.add(addressId);
	}
	public void cleanAddressesId() {
		this.addressesId = new ArrayList<String>();
	}
}
