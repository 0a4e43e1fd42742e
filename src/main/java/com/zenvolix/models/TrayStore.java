/*
 * Store subtype with four extra string fields. TrayStorage.getTrayCheckoutToken reads the token
 * through the store singleton, which only works when that singleton holds an instance of this
 * class.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.Store;

public class TrayStore extends Store{

	private static final long serialVersionUID = 1L;
	
	private String code;
	private String api;
	private String traycheckoutToken;
	private String storeConfig;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAPI() {
		return api;
	}
	public void setAPI(String aPI) {
		this.api = aPI;
	}
	public String getTraycheckoutToken() {
		return traycheckoutToken;
	}
	public void setTraycheckoutToken(String traycheckoutToken) {
		this.traycheckoutToken = traycheckoutToken;
	}
	public String getStoreConfig() {
		return storeConfig;
	}
	public void setStoreConfig(String storeConfig) {
		this.storeConfig = storeConfig;
	}
	
}
