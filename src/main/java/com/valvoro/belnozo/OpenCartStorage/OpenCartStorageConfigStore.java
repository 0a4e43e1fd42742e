/*
 * Saves and loads store branding and contact details in the private SharedPreferences file "518",
 * the same file the token and ops stores use. The banner list is flattened into a count under
 * BANNERQUANTITY plus one key per index: IMAGESBANNER0, IMAGESBANNER1, and so on. A missing NAME
 * key means no store has been saved.
 */
package com.valvoro.belnozo.OpenCartStorage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.valvoro.belnozo.OpenCartModels.OpenCartStore;

public class OpenCartStorageConfigStore {

	public static final String NAME="NAME"; 
	public static final String LOGO="LOGO";
	public static final String COLOR="COLOR"; 
	public static final String EMAIL="EMAIL";
	public static final String PHONE="PHONE"; 
	public static final String ADDRESS="ADDRESS";
	public static final String URL_TERM="URL_TERM";
	
	public static final String BANNERQUANTITY="BANNERQUANTITY"; 
	
	public static final String IMAGESBANNER="IMAGESBANNER";
	
	
	public static OpenCartStore getStoreInformation(Activity context) {
		OpenCartStore store=null;

		int quantityBanners;
    	SharedPreferences preference =context.getSharedPreferences("518", Context.MODE_PRIVATE);
    	
    	// Presence is decided by NAME alone; without it the result is null even if other keys
    	// exist.
    	if(preference.getString(OpenCartStorageConfigStore.NAME, null)==null){
    	   store =null;
    	}else{
    	  store=new OpenCartStore();
    	  
    	  store.setName(preference.getString(NAME, null));
    	  
    	  store.setLogo(preference.getString(LOGO, null));
    	  
    	  store.setColor(preference.getString(COLOR, null));
    	  
    	  store.setEmail(preference.getString(EMAIL, null));
    	  
    	  store.setPhone(preference.getString(PHONE, null));
    	  
    	  store.setAddress(preference.getString(ADDRESS, null));
    	  
    	  store.setUrlTerm(preference.getString(URL_TERM, null));
    	  
    	  
    	  quantityBanners=preference.getInt(OpenCartStorageConfigStore.BANNERQUANTITY, 0);
    	  
    	  // For example, a count of 2 reads IMAGESBANNER0 and IMAGESBANNER1, and a missing index
    	  // key yields "".
    	  for(int i=0;i<quantityBanners;i++){
    		 store.addBanners(preference.getString(IMAGESBANNER+i, "")) ;
    	  }
    	  
    	}
		return store;
	}
	
	
	public static void saveStoreInformation(Activity context,OpenCartStore store){
		SharedPreferences preferences =context.getSharedPreferences("518", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		
		editor.putString(NAME, store.getName());
		
		editor.putString(LOGO, store.getLogo());
		
		editor.putString(COLOR, store.getColor());
		
		editor.putString(EMAIL, store.getEmail());
		
		editor.putString(PHONE, store.getPhone());
		
		editor.putString(ADDRESS, store.getAddress());
		
		
		editor.putString(URL_TERM, store.getUrlTerm());
		
		// When the banner list shrinks, index keys beyond the new count stay in the file. They are
		// never read, because loading is bounded by this count.
		editor.putInt(BANNERQUANTITY, store.getBanners().size());
		
		for(int i=0;i<store.getBanners().size();i++){
			editor.putString(IMAGESBANNER+i, store.getBanners().get(i));
		}
		
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	
}
