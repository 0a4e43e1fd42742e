package com.valvoro.belnozo.Util;

import android.graphics.Color;

import com.valvoro.plataformmodels.Store;

/**
 * The running store, set once by LauncherActivity when the store has loaded; every screen reads
 * its name, contacts, logo and colour from here.
 */
public class StoreConfig {

	/**
	 * Used until a store has loaded, as on the connection-error dialog of the first start.
	 */
	private static final int DEFAULT_COLOR = Color.DKGRAY;

	private static Store store;

	public static void setStore(Store store) {
		StoreConfig.store = store;
	}

	public static Store getStore() {
		return store;
	}

	/**
	 * The store's colour string, "#RRGGBB" as the backend mapper writes it, as a colour int.
	 */
	public static int getStoreColor() {
		if (store == null || store.getColor() == null)
			return DEFAULT_COLOR;
		// Color.parseColor throws IllegalArgumentException on a string it cannot read, such as one
		// without "#".
		return Color.parseColor(store.getColor());
	}

	public static String getStoreLogo() {
		// Needs a store to be set; getStoreColor has a fallback, but this does not.
		return store.getLogo();
	}
}
