/*
 * Keeps two strings in the shared "518" preferences file: a session under SESSION_OPS and a
 * permalink under PERMALINK. Both getters return null when nothing has been saved, and both savers
 * commit synchronously.
 */
package com.valvoro.belnozo.OpenCartStorage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class OpenCartStorageValvoroOps {
    /**
     * Its value differs from OpenCartStorageToken.SESSION, so the two sessions coexist in the same
     * preferences file without overwriting each other.
     */
    public static final String SESSION="SESSION_OPS";
    public static final String PERMALINK="PERMALINK";
    
    public static String getSession(Activity context) {
    	SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
    	return 	preferences.getString(SESSION, null);
    }
	
	
	public static void saveToken(Activity context, String session){
		SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(SESSION, session);
		editor.commit();
	}
    
	
	public static String getPermalink(Activity context) {
    	SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
    	return 	preferences.getString(PERMALINK, null);
    }
	
	
	public static void savePermalink(Activity context, String permalink){
		SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Overwrites any earlier permalink; there is no method here that removes it.
		editor.putString(PERMALINK, permalink);
		editor.commit();
	}
	
}
