package com.valvoro.plataformmodels.storage;

import android.app.Activity;

import com.valvoro.plataformmodels.Store;

/**
 * Storage of the running store; the platform's implementation fills model on its first
 * getInstance call.
 */
public abstract class ServiceStoregeStoreModel {

	/**
	 * Static, so this class and all its subclasses share a single slot.
	 */
	protected static ServiceStoregeStoreModel model;

	public abstract Store getStore(Activity activity);

	public abstract boolean saveStore(Activity activity, Store store);
}
