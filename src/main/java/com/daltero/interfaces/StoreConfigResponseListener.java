/*
 * Callback for a store configuration request: the raw JSON and its parsed Store on success, else a
 * message.
 */
package com.daltero.interfaces;

import com.valvoro.plataformmodels.Store;

import org.json.JSONObject;

public interface StoreConfigResponseListener {
	public void onResponseSuccess(JSONObject object, Store store);
	public void onResponseError(String message);
}
