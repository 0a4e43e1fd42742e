package com.valvoro.belnozo.OpenCartUtil;

import android.app.Activity;

import com.valvoro.belnozo.OpenCartModels.OpenCartStore;
import com.valvoro.belnozo.OpenCartStorage.OpenCartStorageConfigStore;
import com.valvoro.belnozo.Util.StoreConfig;

public class OpenCartConstants {

	/**
	 * Base URL of the OpenCart API, read from the opencart.base.url setting.
	 */
	public static final String OPENCART_BASE_URL = System.getProperty("opencart.base.url", "https://api.opencart.example/");

	/**
	 * The running store's colour string ("#RRGGBB"): the loaded store's when there is one, else
	 * the OpenCart store's saved configuration.
	 */
	public static String getStoreColor(Activity activity) {
		// The loaded Store wins. The saved OpenCart configuration is read only when none is set,
		// and unlike StoreConfig.getStoreColor this returns the string.
		if (StoreConfig.getStore() != null)
			return StoreConfig.getStore().getColor();
		OpenCartStore store = OpenCartStorageConfigStore.getStoreInformation(activity);
		return store.getColor();
	}
}
