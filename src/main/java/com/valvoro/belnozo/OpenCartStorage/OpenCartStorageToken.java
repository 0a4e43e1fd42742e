/*
 * Stores, reads and clears one session string under the key SESSION in the shared "518"
 * preferences file. getSession returns null when none is saved or after removeToken.
 */
package com.valvoro.belnozo.OpenCartStorage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class OpenCartStorageToken {
    public static final String SESSION="SESSION";
    
    public static String getSession(Activity context) {
    	SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
    	return 	preferences.getString(SESSION, null);
    }
	
	
	public static void saveToken(Activity context, String session){
		SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(SESSION, session);
		// Synchronous write, so a getSession call right after sees the new value.
		editor.commit();
	}
	
	public static void removeToken(Activity context){
		SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Removing the key, rather than storing an empty string, makes getSession return null
		// again.
		editor.remove(SESSION);
		editor.commit();
	}
    
}
