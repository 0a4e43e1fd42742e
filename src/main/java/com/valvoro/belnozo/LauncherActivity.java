/*
 * Loading screen that fetches the store and then its categories before opening the main screen.
 * getStoreInformation saves the Store in StoreConfig and sets the global base URL; an active store
 * leads on to getCategories, an inactive one to the unavailable-store dialog. The category list
 * gets a leading catch-all entry and is passed to BaseViewActivity as the "categories" extra.
 * Every connection or conversion error shows a dialog whose returnMessage handler starts again
 * from getStoreInformation.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.zenvolix.models.TrayStore;
import com.zenvolix.utils.Constants;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Category;
import com.valvoro.plataformmodels.Store;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;

import java.util.ArrayList;

public class LauncherActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		
		try{
			setContentView(R.layout.activity_launcher);
			setupView();
		}catch(Exception e){
			// A failing layout or setup restarts this same activity rather than another screen.
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
		}
		
	}
	
	@Override
	protected void onStart() {
		GlobalEventTracker.getInstance().appActivated(this);
		super.onStart();
	}

	@SuppressLint("HandlerLeak")
	private void setupView(){
		getStoreInformation();
	}
	
	
	private void getStoreInformation(){
		ServiceApiMapper.getApi(this).getStoreInformation(new ConvertObjectListener() {
		
			@Override
			public void onConversionSuccess(Object objeto) {
				Store store = (Store) objeto;
				StoreConfig.setStore(store);
				// The same object is also cast to TrayStore, and "%s/" appends a slash, so an API
				// value "abc" becomes "abc/".
				Constants.TRAY_COMMERCE_BASE_URL = String.format("%s/", ((TrayStore) objeto).getAPI());
				if (store.isActive()) {
					getCategories();
				}else {
					Dialogs.unAvailableStore(LauncherActivity.this);
				}
				
			}
			
			@Override
			public void onConversionError(String arg0) {
				Dialogs.connectionError(LauncherActivity.this, returnMessage);
			}
			
			@Override
			public void onConnectionError(String arg0) {
				Dialogs.connectionError(LauncherActivity.this, returnMessage);
			}

		});
	
	}
	
	private void getCategories() {
		
		ServiceApiMapper.getApi(this).getCategories(new ConvertListObjectListener() {
			
			
			@SuppressWarnings("unchecked")
			@Override
			public void onConversionSuccess(ArrayList<?> listaCategorias) {
				ArrayList<Category> categories = (ArrayList<Category>) listaCategorias;
				
				// Synthetic category with id "0" inserted at index 0 so it comes first; the list
				// returned by the API is modified in place.
				Category category = new Category();
				category.setId("0");
				category.setName("Todos os produtos");
				
				categories.add(0, category);
				
				callShoppingFragment(categories);
			}
			
			@Override
			public void onConversionError(String arg0) {
				Dialogs.connectionError(LauncherActivity.this, returnMessage);
			}
			
			@Override
			public void onConnectionError(String arg0) {
				Dialogs.connectionError(LauncherActivity.this, returnMessage);
			}
		});
		
	}

	/**
	 * The category list must be Serializable to travel in the Bundle, which ArrayList is as long
	 * as its elements are.
	 */
	private void callShoppingFragment(ArrayList<Category> categories){
		// The user left while loading: the home screen is not opened behind their back.
		if (isFinishing())
			return;
		Intent intentHome = new Intent(LauncherActivity.this, BaseViewActivity.class);
		Bundle categoriesBundle = new Bundle();

		categoriesBundle.putSerializable("categories", categories);

		intentHome.putExtras(categoriesBundle);
		startActivity(intentHome);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		// Finishing here keeps back on the home screen from returning to the loader.
		finish();
		
	}
	
	// Retries loading the store after a connection error dialog
	@SuppressLint("HandlerLeak")
	private Handler returnMessage = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			getStoreInformation();
		}
		
	};
	
	/**
	 * The launcher finishes whenever it leaves the foreground, so it never stays in the back
	 * stack. Backgrounding during loading drops it; callbacks that still fire open nothing.
	 */
	@Override
	protected void onStop() {
		finish();
		super.onStop();
	}
}
