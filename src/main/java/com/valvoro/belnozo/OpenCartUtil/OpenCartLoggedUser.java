package com.valvoro.belnozo.OpenCartUtil;

import android.app.Activity;

import com.valvoro.belnozo.OpenCartModels.OpenCartUser;
import com.valvoro.belnozo.OpenCartStorage.OpenCartDataBase;
import com.valvoro.belnozo.OpenCartStorage.OpenCartStorageToken;

/**
 * The OpenCart user saved in the user table, and the session token sent as its cookie.
 */
public class OpenCartLoggedUser {

	/**
	 * Logged in means a user row exists; the token is not checked.
	 */
	public static boolean isLogged(Activity activity) {
		return getLoggedUser(activity) != null;
	}

	public static OpenCartUser getLoggedUser(Activity activity) {
		// A new database helper on each call, so every check reads storage again.
		return new OpenCartDataBase(activity).getUser();
	}

	public static String getUserToken(Activity activity) {
		return OpenCartStorageToken.getSession(activity);
	}
}
