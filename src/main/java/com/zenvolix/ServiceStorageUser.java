/*
 * Persists the logged-in user as separate entries in the app's private SharedPreferences file
 * named by Constants.DATA_BASE_NAME. ServiceStoreStorage writes to the same file under different
 * keys. saveUser writes the fields and an indexed address id list, getUserLogged rebuilds a
 * TrayUser from them, and deleteUserLogged removes the field entries. The presence of
 * STORAGE_USER_ID is what marks a user as logged in.
 */
package com.zenvolix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenvolix.models.TrayUser;
import com.zenvolix.utils.Constants;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.storage.ServiceStoregeUserModel;

public class ServiceStorageUser extends ServiceStoregeUserModel {

	/**
	 * Creates the shared instance in the inherited static model field on the first call and
	 * returns that same instance afterwards.
	 */
	public static ServiceStoregeUserModel getInstance(){
		if(model == null)
			model = new ServiceStorageUser();

		return model;
	}

	@Override
	public boolean deleteUserLogged(Activity activity) {
		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.DATA_BASE_NAME,Context.MODE_PRIVATE);

		Editor editor = sharedPref.edit();
		editor.remove("STORAGE_USER_ID");
		editor.remove("STORAGE_USER_NAME");
		editor.remove("STORAGE_USER_PHONE");
		editor.remove("STORAGE_USER_CPF");
		editor.remove("STORAGE_USER_EMAIL");
		editor.remove("STORAGE_USER_TOKEN");
		editor.remove("STORAGE_USER_RG");
		// Removing the id entry is what makes userIsLogged report false; the method returns true
		// whatever commit reports.
		editor.commit();

		return true;
	}

	@Override
	public User getUserLogged(Activity activity) {
		TrayUser user = null;
		if(userIsLogged(activity)){
			user = new TrayUser();
			SharedPreferences sharedPref = activity.getSharedPreferences(Constants.DATA_BASE_NAME,Context.MODE_PRIVATE);

			user.setId(sharedPref.getString("STORAGE_USER_ID", null));
			user.setEmail(sharedPref.getString("STORAGE_USER_EMAIL",null));
			user.setPhone(sharedPref.getString("STORAGE_USER_PHONE", null));
			user.setName(sharedPref.getString("STORAGE_USER_NAME", null));
			user.setPersonalID(sharedPref.getString("STORAGE_USER_CPF", null));
			user.setToken(sharedPref.getString("STORAGE_USER_TOKEN", null));
			user.setPersonalRg(sharedPref.getString("STORAGE_USER_RG", null));

			// Addresses are stored as a count plus one entry per index; with a count of 2, ITEM_0
			// and ITEM_1 are read, and a missing item adds null.
			if(sharedPref.getInt("STORAGE_USER_ADDRESSES_ID_SIZE", 0) != 0){
				int size = sharedPref.getInt("STORAGE_USER_ADDRESSES_ID_SIZE", 0);

				for(int i = 0; i < size; i++)
					user.addAddressId(sharedPref.getString("STORAGE_USER_ADDRESSES_ITEM_"+i, null));
			}
		}

		return user;
	}

	@Override
	public boolean saveUser(Activity activity, User user) {

		// The cast fails with ClassCastException for any User that is not a TrayUser.
		TrayUser traySaveUser = (TrayUser) user;

		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.DATA_BASE_NAME,Context.MODE_PRIVATE);

		Editor editor = sharedPref.edit();
		// A null id passed to putString makes SharedPreferences remove the key, so a user saved
		// with a null id then reads as logged out.
		editor.putString("STORAGE_USER_ID", traySaveUser.getId());
		editor.putString("STORAGE_USER_NAME", traySaveUser.getName());
		editor.putString("STORAGE_USER_PHONE", traySaveUser.getPhone());
		editor.putString("STORAGE_USER_CPF", traySaveUser.getPersonalID());
		editor.putString("STORAGE_USER_EMAIL", traySaveUser.getEmail());
		editor.putString("STORAGE_USER_TOKEN", traySaveUser.getToken());
		editor.putString("STORAGE_USER_RG", traySaveUser.getPersonalRg());

		// A null address list writes nothing, leaving any count and items from an earlier save in
		// place; a list of 3 writes the count 3 and items 0 to 2.
		if(traySaveUser.getAddressesId() != null){
			editor.putInt("STORAGE_USER_ADDRESSES_ID_SIZE", traySaveUser.getAddressesId().size());

			for(int i = 0; i < traySaveUser.getAddressesId().size(); i++)
				editor.putString("STORAGE_USER_ADDRESSES_ITEM_"+i, traySaveUser.getAddressesId().get(i));
		}

		return editor.commit();
	}

	@Override
	public boolean userIsLogged(Activity activity) {
		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.DATA_BASE_NAME,Context.MODE_PRIVATE);

		return (sharedPref.getString("STORAGE_USER_ID", null) != null);
	}

}
