/*
 * Persists the current store's settings under STORAGE_STORE_ keys, in the same private
 * SharedPreferences file used for the user. saveStore writes every field of a TrayStore in one
 * commit, and getStore reads them back into a new TrayStore.
 */
package com.zenvolix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenvolix.models.TrayStore;
import com.zenvolix.utils.Constants;
import com.valvoro.plataformmodels.Store;
import com.valvoro.plataformmodels.storage.ServiceStoregeStoreModel;

public class ServiceStoreStorage extends ServiceStoregeStoreModel {

	/**
	 * Creates the shared instance in the inherited static model field on the first call only.
	 */
	public static ServiceStoregeStoreModel getInstance(){
		if(model == null)
			model = new ServiceStoreStorage();

		return model;
	}

	@Override
	public Store getStore(Activity activity) {

		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.DATA_BASE_NAME,Context.MODE_PRIVATE);

		// Always returns a new TrayStore, even before any save; in that case every string field is
		// null and debug is false, from the defaults below.
		TrayStore store = new TrayStore();

		store.setId(sharedPref.getString("STORAGE_STORE_ID", null));
		store.setName(sharedPref.getString("STORAGE_STORE_NAME", null));
		store.setColor(sharedPref.getString("STORAGE_STORE_COLOR", null));
		store.setLogo(sharedPref.getString("STORAGE_STORE_LOGO", null));
		store.setAPI(sharedPref.getString("STORAGE_STORE_URL", null));
		store.setCode(sharedPref.getString("STORAGE_STORE_API_CODE", null));
		store.setTraycheckoutToken(sharedPref.getString("STORAGE_STORE_API_TOKEN", null));
		store.setDebug(sharedPref.getBoolean("STORAGE_STORE_API_DEBUG", false));

		return store;
	}

	@Override
	public boolean saveStore(Activity activity, Store store) {

		// Only a TrayStore is accepted; any other Store subclass fails this cast.
		TrayStore trayStore = (TrayStore) store;

		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.DATA_BASE_NAME,Context.MODE_PRIVATE);

		Editor editor = sharedPref.edit();

		editor.putString("STORAGE_STORE_ID", trayStore.getId());
		editor.putString("STORAGE_STORE_NAME", trayStore.getName());
		editor.putString("STORAGE_STORE_COLOR", trayStore.getColor());
		editor.putString("STORAGE_STORE_LOGO", trayStore.getLogo());
		editor.putString("STORAGE_STORE_URL", trayStore.getAPI());
		editor.putString("STORAGE_STORE_API_CODE", trayStore.getCode());
		editor.putString("STORAGE_STORE_API_TOKEN", trayStore.getTraycheckoutToken());
		editor.putBoolean("STORAGE_STORE_API_DEBUG", trayStore.isDebug());

		// Returns whether commit wrote the changes to storage; once it returns true, getStore
		// reads the new values.
		return editor.commit();
	}

}
