/*
 * Shows a contact form for one product, read from the intent extra "product", and sends the
 * buyer's name, email, phone and message with that product's id through
 * HelperOpenCartConnection.sendLeadToProductId. A click first runs isValidAllInformation; only
 * when it passes is a progress dialog shown and the request started. The Handler given to the
 * request gets a ReturnConnection in msg.obj, dismisses the dialog and shows a success or failure
 * message. On success the message dialog is given confirmMessage, whose handler closes the form.
 * If the product extra is missing or the view setup throws, the launcher is started instead and
 * this screen finishes.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.OpenCartModels.OpenCartProduct;
import com.valvoro.belnozo.OpenCartNetwork.HelperOpenCartConnection;
import com.valvoro.belnozo.OpenCartNetwork.HelperOpenCartMapper;
import com.valvoro.belnozo.OpenCartNetwork.ReturnConnection;
import com.valvoro.belnozo.OpenCartUtil.OpenCartConstants;
import com.valvoro.belnozo.OpenCartUtil.OpenCartLoggedUser;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.MaskedWatcher;

public class FormCatalogSendActivity extends ModelActivity implements View.OnClickListener{

	private Button buttonSend;
	private TextView informationTitle;
	private EditText buyerNameText;
	private EditText buyerEmailText;
	private EditText buyerPhoneText;
	private EditText buyerMessageText;
	
	/**
	 * Set once in onCreate, used for the title, for the id sent with the lead and for the product
	 * handed back on back press; it stays null when the extra is absent.
	 */
	private OpenCartProduct product;
	
	/**
	 * Replaced on each accepted click and dismissed by that request's reply handler.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_form_send_catalog);
		
		// Failures reading the extra are swallowed, so product stays null and the getName call
		// below throws into the catch that opens the launcher.
		try{
			product = (OpenCartProduct) getIntent().getExtras().getSerializable("product");
		}catch(Exception e){  }
		try{
			setActionBar(product.getName());
			setupView();
		}catch(Exception e){
			// Any failure from the title or setupView (a null product, a missing view, an
			// unparsable store color) ends up here.
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
		}
		
	}
	
	@Override
	protected void onStart() {
		HelperAnalytics.sendApplicationScreenView(this, "android_purchase_form");
		super.onStart();
	}
	
	private void setupView(){
		Typeface gothamFontItalic = Typeface.createFromAsset(getAssets(), "Gotham-LightItalic.otf");
		Typeface robotoFont = Typeface.createFromAsset(getAssets(), "Roboto-MediumItalic.ttf");
		
		informationTitle = (TextView) findViewById(R.id.actitivy_form_send_catalog_user_information);
		buyerNameText = (EditText) findViewById(R.id.actitivy_form_send_catalog_product_name);
		buyerEmailText = (EditText) findViewById(R.id.actitivy_form_send_catalog_product_email);
		buyerPhoneText = (EditText) findViewById(R.id.actitivy_form_send_catalog_product_phone);
		buyerMessageText = (EditText) findViewById(R.id.actitivy_form_send_catalog_product_message);
		buttonSend = (Button) findViewById(R.id.actitivy_form_send_catalog_product_button);
		
		informationTitle.setTypeface(gothamFontItalic);
		buyerNameText.setTypeface(gothamFontItalic);
		buyerEmailText.setTypeface(gothamFontItalic);
		buyerPhoneText.setTypeface(gothamFontItalic);
		buyerMessageText.setTypeface(gothamFontItalic);
		
		// The phone field gets a MaskedWatcher with this pattern; onClick sends the field's text
		// as it stands, untrimmed.
		buyerPhoneText.addTextChangedListener(new MaskedWatcher("(##)#########", buyerPhoneText));
		
		buttonSend.setTypeface(robotoFont);
		// Color.parseColor throws IllegalArgumentException on a malformed color string, which the
		// onCreate catch turns into a redirect to the launcher.
		buttonSend.setBackgroundColor(Color.parseColor(OpenCartConstants.getStoreColor(this)));
		buttonSend.setOnClickListener(this);
		
		// Enter in the message field goes through the same onClick, so validation still runs
		// first; returning false lets the field handle the key as well.
		buyerMessageText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)
						&& event.getRepeatCount() == 0) {
					// Only the first ACTION_DOWN sends, so holding Enter starts one send.
					onClick(v);
				}
				return false;
			}
		});
	
		// For a logged-in user the name is built as first name, a space and last name, so "Ana"
		// and "Lima" give "Ana Lima"; the fields stay editable.
		if(OpenCartLoggedUser.isLogged(this)){
			buyerNameText.setText(OpenCartLoggedUser.getLoggedUser(this).getFistName() + " "+OpenCartLoggedUser.getLoggedUser(this).getLastName());
			buyerEmailText.setText(OpenCartLoggedUser.getLoggedUser(this).getEmail());
			buyerPhoneText.setText(OpenCartLoggedUser.getLoggedUser(this).getPhone());
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens a new ProductActivity for the same product instead of returning through the
		// back stack, then finishes this form.
		Intent intentGoBack = new Intent(this, ProductActivity.class);
		
		Bundle arguments = new Bundle();
		arguments.putSerializable("product", product);
		
		intentGoBack.putExtras(arguments);
		startActivity(intentGoBack);
		
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onClick(View v) {
		if (isValidAllInformation()){
			dialog = ProgressDialog.show(this, "" , "Aguarde por favor...");
			
			// Sent values: name untrimmed, email trimmed, phone and message as typed, plus
			// product.getId().
			HelperOpenCartConnection.sendLeadToProductId(this, new Handler(){

				@Override
				public void handleMessage(Message msg) {
					dialog.dismiss();
					
					// The reply's obj is cast to ReturnConnection, so the request code must post
					// that type.
					if(HelperOpenCartMapper.isSuccessByJsonResponse((ReturnConnection) msg.obj)){
						// Only the success dialog gets confirmMessage; the failure dialog has no
						// handler, so the form stays open with its text for another try.
						Dialogs.dialogMessage(FormCatalogSendActivity.this, "Mensagem enviada com sucesso, logo em breve entraremos em contato.", confirmMessage);
					}else{
						Dialogs.dialogMessage(FormCatalogSendActivity.this, "Tivemos um problema para realizar o envio, por favor tente novamente em alguns instantes.");
					}
					
					super.handleMessage(msg);
				}
				
			}, buyerNameText.getText().toString(), buyerEmailText.getText().toString().trim(), buyerPhoneText.getText().toString(), buyerMessageText.getText().toString(), product.getId());
			
		}
	}
	
	
	/**
	 * Closes the form after the success message, sliding right without opening ProductActivity,
	 * unlike onBackPressed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler confirmMessage = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		
	};
	

	/**
	 * Checks the fields in order and shows only the first failure. The name and message need at
	 * least 2 non-blank characters; "a " fails. The email is trimmed before checking, and onClick
	 * sends it trimmed.
	 */
	private boolean isValidAllInformation(){
		// The phone field is never checked here, so an empty phone passes.
		boolean isValid = false;
		if(buyerNameText.getText().toString().trim().length() < 2){
			Dialogs.dialogMessage(this, "Favor inserir um nome v\u00e1lido");
		}else if(!HelperText.isValidEmail(buyerEmailText.getText().toString().trim())){
			Dialogs.dialogMessage(this, "Favor inserir um email v\u00e1lido");
		}else if(buyerMessageText.getText().toString().trim().length() < 2){
			Dialogs.dialogMessage(this, "Favor inserir uma mensagem v\u00e1lida");
		}else{
			isValid = true;
		}
		return isValid;
	}
	
}
