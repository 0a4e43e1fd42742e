package com.valvoro.plataformmodels.storage;

import android.app.Activity;

import com.valvoro.plataformmodels.User;

/**
 * Storage of the logged-in user; the platform's implementation fills model on its first
 * getInstance call.
 */
public abstract class ServiceStoregeUserModel {

	protected static ServiceStoregeUserModel model;

	/**
	 * The boolean results report whether the change was written, though ServiceApiMapper ignores
	 * the result of saveUser.
	 */
	public abstract boolean deleteUserLogged(Activity activity);

	public abstract User getUserLogged(Activity activity);

	public abstract boolean saveUser(Activity activity, User user);

	public abstract boolean userIsLogged(Activity activity);
}
