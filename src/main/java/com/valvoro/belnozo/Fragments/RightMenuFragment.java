/*
 * Builds a side panel with the store's logo and name, its first email, phone and address, login
 * and account entries and a link row. onCreateView inflates the layout and calls setupView, which
 * binds views, fills the contact rows from StoreConfig and removes rows that have no data. onStart
 * then shows either the login or the account entry, depending on whether a user is logged in.
 * onClick matches the tapped view against the stored fields and opens an email app, the dialer, a
 * map, the login or settings screen, or a browser chooser. The map tap depends on setupMapView
 * having geocoded the address in the background.
 */
package com.valvoro.belnozo.Fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceStorageUser;
import com.valvoro.belnozo.ImageDownloader.ImageLoader;
import com.valvoro.belnozo.LauncherActivity;
import com.valvoro.belnozo.LoginAccountActivity;
import com.valvoro.belnozo.UserSettingsActivity;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Email;
import com.valvoro.plataformmodels.Phones;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class RightMenuFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private ImageLoader imageLoader;

	private ImageView companyLogo;
	private TextView companyName;
	private TextView companyEmail;
	private View companySendEmail;
	private TextView companyPhone;
	private View companyCallPhone;
	private TextView companyAddress;
	private View companyCallAddress;
	private TextView powerBy;
	private LinearLayout layoutPowerBy;

	private View loginLayout;
	private View myAccountLayout;

	private Typeface gothamFont;
	private Typeface gothamFontItalic;
	private TextView titleLogin;
	private TextView titleAccount;
	private Typeface robotoMediumItalic;
	private Typeface robotoLightItalic;
	/**
	 * Coordinates of the store's first address. This stays null until the background lookup in
	 * setupMapView succeeds, and callMaps reads it.
	 */
	private Address addressLocation;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			rootView = inflater.inflate(R.layout.view_fragment_right_menu, container, false);
			imageLoader = new ImageLoader(getActivity());
			setupView();
			return rootView;
		} catch (Exception e) {
			// On any setup failure the stack trace is logged, LauncherActivity is started and the
			// current activity is finished.
			e.printStackTrace();
			startActivity(new Intent(getActivity(), LauncherActivity.class));
			getActivity().finish();
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	@Override
	public void onStart() {
		// Checked on every start, not only at creation, so coming back from the login screen
		// switches the panel to the account entry.
		if(ServiceStorageUser.getInstance().userIsLogged(getActivity())){
			loginLayout.setVisibility(View.GONE);
			myAccountLayout.setVisibility(View.VISIBLE);
		}else{
			loginLayout.setVisibility(View.VISIBLE);
			myAccountLayout.setVisibility(View.GONE);
		}
		super.onStart();
	}

	private void setupView() {
		gothamFontItalic = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-LightItalic.otf");
		gothamFont = Typeface.createFromAsset(getActivity().getAssets(),
				"Gotham-Light.otf");
		layoutPowerBy = (LinearLayout) rootView
				.findViewById(R.id.view_fragment_right_menu_layout_powerby);

		robotoMediumItalic =  Typeface.createFromAsset(getActivity().getAssets(), "Roboto-MediumItalic.ttf");
		robotoLightItalic =  Typeface.createFromAsset(getActivity().getAssets(), "Roboto-LightItalic.ttf");

		companyLogo = (ImageView) rootView
				.findViewById(R.id.view_fragment_right_menu_company_logo_image);
		companyName = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_company_name);
		companyEmail = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_company_email);
		companySendEmail = rootView
				.findViewById(R.id.view_fragment_right_menu_company_send_email);
		companyPhone = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_company_phone_number);
		companyCallPhone = rootView
				.findViewById(R.id.view_fragment_right_menu_company_phone);
		companyAddress = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_company_address);
		companyCallAddress = rootView
				.findViewById(R.id.view_fragment_right_menu_company_address_root);
		titleLogin = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_login);
		titleAccount = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_account);
		powerBy = (TextView) rootView
				.findViewById(R.id.view_fragment_right_menu_powerby);
		loginLayout = rootView
				.findViewById(R.id.view_fragment_right_menu_login_layout);
		myAccountLayout = rootView
				.findViewById(R.id.view_fragment_right_menu_account_layout);

		imageLoader.DisplayImage(StoreConfig.getStoreLogo(), companyLogo);
		companyName.setText(StoreConfig.getStore().getName());
		companyName.setTypeface(robotoMediumItalic);
		
		LinearLayout layoutRoot = (LinearLayout) rootView
				.findViewById(R.id.view_fragment_right_menu_layout_root);
		
		// When there are no emails the row is removed from layoutRoot and never gets a listener.
		// That is why sendEmail can read the first email without a null check.
		if(StoreConfig.getStore().getEmails() != null && StoreConfig.getStore().getEmails().size() > 0 ){
			companyEmail.setTypeface(robotoLightItalic);
			Email email = StoreConfig.getStore().getEmails().get(0);
			companyEmail.setText(email.getEmail());
			companySendEmail.setOnClickListener(this);
		}else{
			layoutRoot.removeView(companySendEmail);
		}

		if(StoreConfig.getStore().getPhones() != null && StoreConfig.getStore().getPhones().size() > 0 ){
			companyPhone.setTypeface(robotoLightItalic);
			Phones phone = StoreConfig.getStore().getPhones().get(0);
			companyPhone.setText(phone.getFullNumber());
			companyCallPhone.setOnClickListener(this);
		}else{
			layoutRoot.removeView(companyCallPhone);
		}

		// When an address exists, its text is shown and geocoding starts at once, so the
		// coordinates may be ready before the row is tapped.
		if(StoreConfig.getStore().getAddresses() != null && StoreConfig.getStore().getAddresses().size() > 0 ){
			companyAddress.setTypeface(robotoLightItalic);
			com.valvoro.plataformmodels.Address address = StoreConfig.getStore().getAddresses().get(0);
			companyAddress.setText(HelperText.convertAddressToString(address));
			companyCallAddress.setOnClickListener(this);
			
			setupMapView(address);
		}else{
			layoutRoot.removeView(companyCallAddress);
		}

		loginLayout.setOnClickListener(this);
		myAccountLayout.setOnClickListener(this);
		layoutPowerBy.setOnClickListener(this);
		titleLogin.setTypeface(gothamFont);
		titleAccount.setTypeface(gothamFont);
		powerBy.setTypeface(gothamFontItalic);	
	}

	public void onClick(View v) {
		// Views are compared by identity against the fields bound in setupView. A view that
		// matches none of them does nothing.
		if (v == companySendEmail) {//send Email
			sendEmail();
		} else if (loginLayout == v) {
			callLoginPage();
		}  else if (myAccountLayout == v) {
			callSettings();
		} else if (layoutPowerBy == v) {
			callValvoroProPage();
		} else if(companyCallPhone == v){
			callToStore();
		} else if (companyCallAddress == v) {
			callMaps();
		}
	}

	/**
	 * The second setType replaces the first, so the intent goes out as message/rfc822 to the
	 * store's first email. It is started only if some activity resolves it, which avoids an
	 * ActivityNotFoundException when no email app is installed.
	 */
	private void sendEmail() {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
			StoreConfig.getStore().getEmails().get(0).getEmail()});
		emailIntent.setType("message/rfc822");
		PackageManager pm = getActivity().getPackageManager();
	    List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);
	    boolean resolved = resInfo.size() > 0;
	    if (resolved) {
	      startActivity(emailIntent);
	    }
	}

	private void callLoginPage() {
		Intent intent = new Intent(getActivity(), LoginAccountActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.pop_right_in,
				R.anim.pop_right_out);		
	}

	private void callSettings() {
		Intent intent = new Intent(getActivity(), UserSettingsActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.pop_right_in,
				R.anim.pop_right_out);		
	}

	/**
	 * Opens a fixed web page through a chooser, so the user picks the browser even when a default
	 * is set.
	 */
	private void callValvoroProPage() {
		String url = "http://appmaker.example/pt/inicio/";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(Intent.createChooser(i, "Abrir com:"));		
	}

	private void callToStore(){
		// ACTION_DIAL fills in the store's first phone number in the dialer without placing the
		// call. The number is URI-encoded, and any exception, such as an empty phone list, is
		// swallowed.
		if (StoreConfig.getStore().getPhones() != null) {
			try {
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:"
								+ Uri.encode(StoreConfig.getStore().getPhones()
										.get(0).getFullNumber())));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				//DO nothing
			}
		}		
	}

	private void setupMapView(com.valvoro.plataformmodels.Address address) {
		// The street, number and city are joined with commas, e.g. "Rua A, 10, City".
		final String  adressStore =address.getAddressLine1()+", "+address.getNumber()+", "+address.getCity();

		// Geocoding runs off the main thread and asks for at most one match. An IOException or
		// zero matches returns null, and then addressLocation keeps its previous value.
		new AsyncTask<String, Void, Address>() {
		    @Override
		    protected Address doInBackground(String... params) {    
		        Geocoder geoCoder = new Geocoder(
		                getActivity(), Locale.getDefault()); 
		        Address address = null;
		        try {
		            List<Address> addressCoordinates = geoCoder.getFromLocationName(params[0], 1); 
		             
		            if(addressCoordinates.size() == 0)
		                return null;
		 
		            address = addressCoordinates.get(0);
		        } 
		        catch(IOException e) { }
		 
		        return address;
		    }

		    @Override
		    protected void onPostExecute(Address result) {
		        if(result != null) {
		        	addressLocation = result;
		        }
		    }   
		}.execute(adressStore);
	}

	private void callMaps() {   
		if(addressLocation != null){
			// For latitude -23.5, longitude -46.6 and store name Shop, the URI becomes
			// geo:-23.5,-46.6?q=-23.5%2C-46.6(Shop)&z=16. The comma in the query is encoded, while
			// the parentheses that carry the pin label are left as they are.
			String uriBegin = "geo:" + addressLocation.getLatitude() + "," + addressLocation.getLongitude();
			String query = addressLocation.getLatitude() + "," + addressLocation.getLongitude() + "(" +StoreConfig.getStore().getName()+ ")";
			String encodedQuery = Uri.encode(query);
			String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
			Uri uri = Uri.parse(uriString);
			Intent intentMap = new Intent(android.content.Intent.ACTION_VIEW, uri);
			startActivity(intentMap);
		}else{
			// Shown when geocoding has not finished yet or found nothing. The address row still
			// exists in that case, but there are no coordinates to open.
			Toast.makeText(getActivity(), "Não foi possível determinar o endereço da loja.", Toast.LENGTH_SHORT).show();
		}
	}

}
