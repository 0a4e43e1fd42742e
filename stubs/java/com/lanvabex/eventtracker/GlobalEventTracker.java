/*
 * Stand-in for the event tracker library's GlobalEventTracker (com.lanvabex.eventtracker), which
 * no registry serves. It sends nothing: each event the screens report is written to the log.
 */
package com.lanvabex.eventtracker;

import android.app.Activity;
import android.util.Log;

import com.valvoro.plataformmodels.Category;
import com.valvoro.plataformmodels.Product;

public class GlobalEventTracker {

	private static final String TAG = "GlobalEventTracker";
	private static GlobalEventTracker instance;

	public static synchronized GlobalEventTracker getInstance() {
		if (instance == null)
			instance = new GlobalEventTracker();
		return instance;
	}

	private void log(Activity activity, String event, String detail) {
		Log.i(TAG, event + " " + activity.getClass().getSimpleName() + (detail == null ? "" : " " + detail));
	}

	public void appActivated(Activity activity) {
		log(activity, "appActivated", null);
	}

	public void categoryView(Activity activity, Category category) {
		log(activity, "categoryView", category == null ? null : category.getName());
	}

	public void productSearch(Activity activity, String search) {
		log(activity, "productSearch", search);
	}

	public void productView(Activity activity, Product product) {
		log(activity, "productView", product == null ? null : product.getName());
	}

	public void productAddedToCart(Activity activity, Product product) {
		log(activity, "productAddedToCart", product == null ? null : product.getName());
	}

	public void initiatedCheckout(Activity activity) {
		log(activity, "initiatedCheckout", null);
	}

	public void purchasedCheckout(Activity activity) {
		log(activity, "purchasedCheckout", null);
	}
}
