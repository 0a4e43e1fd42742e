/*
 * Shows the account menu: four rows, each with an italic title and this activity as click
 * listener, with the address and purchases rows hidden. The email row opens the screen for
 * changing user information. A click on any other row that is neither addresses nor purchases is
 * treated as logout. Logout asks for confirmation, and a Handler message decides the outcome: what
 * 0 deletes the stored user and leaves the screen.
 */
package com.valvoro.belnozo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceStorageUser;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;

public class UserSettingsActivity extends ModelActivity implements View.OnClickListener 
{
	private Typeface gothamFontItalic;

	private View myEmailLayout;
	private TextView myEmailLayoutTitle;
	private View myAddresses;
	private TextView myAddressesTitle;
	private View myPurchases;
	private TextView myPurchasesTitle;
	private View logOut;
	private TextView logOutTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_user_settings);

		try
		{				
			setActionBar("Minha Conta");
			setupView();
		}
		catch (Exception e)
		{
			// If the screen cannot be set up, the user is sent to the launcher instead.
			Intent intent = new Intent(this, LauncherActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onStart() 
	{
		HelperAnalytics.sendApplicationScreenView(this, "android_my_account");
		super.onStart();
	}

	private void setupView()
	{
		gothamFontItalic = Typeface.createFromAsset(this.getAssets(), "Gotham-LightItalic.otf");

		myEmailLayout = findViewById(R.id.activity_user_settings_my_email_layout);
		myAddresses = findViewById(R.id.activity_user_settings_my_address_layout);
		myPurchases = findViewById(R.id.activity_user_settings_my_purchases_layout);
		logOut = findViewById(R.id.activity_user_settings_logout_layout);		
		
		myEmailLayoutTitle = (TextView) findViewById(R.id.activity_user_settings_my_email_title);		
		myAddressesTitle = (TextView) findViewById(R.id.activity_user_settings_my_address_title);
		myPurchasesTitle = (TextView) findViewById(R.id.activity_user_settings_my_purchases_title);
		logOutTitle = (TextView) findViewById(R.id.activity_user_settings_logout_title);

		myEmailLayoutTitle.setTypeface(gothamFontItalic);
		myAddressesTitle.setTypeface(gothamFontItalic);
		myPurchasesTitle.setTypeface(gothamFontItalic);
		logOutTitle.setTypeface(gothamFontItalic);

		myEmailLayout.setOnClickListener(this);
		myAddresses.setOnClickListener(this);
		myPurchases.setOnClickListener(this);
		logOut.setOnClickListener(this);

		// These rows keep their click listeners but are hidden, so they cannot be tapped.
		myAddresses.setVisibility(View.GONE);
		myPurchases.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) 
	{
		// Rows are matched by object identity against the views saved in setupView.
		if(v == myEmailLayout)
		{
			callUserInformation();
		}
		else
		{
			if(v == myAddresses)
			{
			}
			else
			{
				if(v == myPurchases)
				{

				}
				else //FAZ O LOGOUT DO USER
				{
					// Any view other than the three checked above ends up here, which in practice
					// is the logout row.
					logOut();
				}
			}
		}
	}
	
	private void logOut()
	{	
		// The Handler runs on the main looper, so the logout work runs on the UI thread. Message
		// what 0 triggers logout; 1 and any other value do nothing.
		Dialogs.confirmExit(this, new Handler(Looper.getMainLooper()) 
		{
			@Override
			public void handleMessage(Message msg) 
			{		
				switch (msg.what) 
				{
					case 0:					
						callAPIToLogOut();	
						break;
					case 1:
						break;							
					}
				super.handleMessage(msg);
			}
		});		
	}
	
	private void callAPIToLogOut()
	{
		// The stored user is removed before leaving, so later screens see no logged user.
		ServiceStorageUser.getInstance().deleteUserLogged(this);
		// Leaving through onBackPressed also plays the push-right animation.
		onBackPressed();
	}
	
	private void callUserInformation()
	{
		Intent intent = new Intent(this, ChangeUserInformationActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}
}
