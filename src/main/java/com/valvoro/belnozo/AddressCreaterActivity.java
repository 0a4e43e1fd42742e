/*
 * Collects a new postal address from the user and submits it to the store service, returning
 * RESULT_OK to the caller on success. onCreate asks the service for the list of states. Only when
 * that list arrives is the form root made visible and setupView binds fonts, fields, the state
 * spinner and the save button. A tap on save runs isValidAddress; if it passes, nextStep builds an
 * Address and sends it, and returnSuccess closes the screen afterward. The dialog field holds
 * whichever progress window is open, and each callback and onDestroy dismiss it.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.Adapter.SpinnerAdapter;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class AddressCreaterActivity extends ModelActivity implements
		View.OnClickListener {

	private View saveAddress;
	private EditText CEP;
	private EditText city;
	private EditText addressLine1;
	private EditText addressLine2;
	private EditText number;
	private EditText neighborhood;
	private Address address;
	private TextView addressTitle;
	private Spinner state;
	private TextView saveAddressTitle;
	/**
	 * State names from the service. Spinner position n maps to states.get(n) because setupView
	 * copies them in list order, and nextStep relies on that.
	 */
	private ArrayList<String> states;
	/**
	 * Progress window of the current request; each request reassigns it, so only the latest one is
	 * tracked.
	 */
	private ProgressDialog dialog;
	private Typeface robotoFont;
	private Typeface robotoFontLight;
	private Typeface gothamFontItalic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(AddressCreaterActivity.this,
				"BUGSENSE_API_KEY");
		setContentView(R.layout.activity_flow_address_creater);
		// Any exception while building the screen sends the user to LauncherActivity and ends this
		// one instead of leaving a half-built form.
		try {
			setActionBar("Cadastrar endereço");
			getBrazilianStates();
		} catch (Exception e) {
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
			return;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("HandlerLeak")
	private void getBrazilianStates() {
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");

		// The error callbacks only show a dialog and leave the form root hidden, so the form is
		// never shown without a state list to fill the spinner.
		ServiceApiMapper.getApi(AddressCreaterActivity.this)
				.getAddressesStates(new ConvertListObjectListener() {

					@Override
					public void onConversionSuccess(ArrayList<?> item) {
						dialog.dismiss();
						// Unchecked cast: the listener receives a list of unknown type and the
						// code assumes it holds strings.
						states = (ArrayList<String>) item;
						findViewById(R.id.activity_flow_address_creater_layout_root)
								.setVisibility(View.VISIBLE);
						setupView();
					}

					@Override
					public void onConversionError(String message) {
						dialog.dismiss();
						Dialogs.connectionError(AddressCreaterActivity.this);
					}

					@Override
					public void onConnectionError(String string) {
						dialog.dismiss();
						Dialogs.connectionError(AddressCreaterActivity.this);
					}
				});

	}

	@SuppressLint("HandlerLeak")
	private void setupView() {
		findViewById(R.id.activity_flow_address_creater_layout_root)
				.setVisibility(View.VISIBLE);
		gothamFontItalic = Typeface.createFromAsset(getAssets(),
				"Gotham-LightItalic.otf");
		robotoFontLight = Typeface.createFromAsset(getAssets(),
				"Roboto-LightItalic.ttf");
		robotoFont = Typeface.createFromAsset(getAssets(),
				"Roboto-MediumItalic.ttf");

		saveAddress = findViewById(R.id.activity_flow_address_creater_address_button);
		addressTitle = (TextView) findViewById(R.id.activity_flow_address_creater_address_title);
		saveAddressTitle = (TextView) findViewById(R.id.activity_flow_address_creater_address_button_title);
		state = (Spinner) findViewById(R.id.activity_flow_address_creater_address_state);
		CEP = (EditText) findViewById(R.id.activity_flow_address_creater_address_postal_code);
		city = (EditText) findViewById(R.id.activity_flow_address_creater_address_city);
		addressLine1 = (EditText) findViewById(R.id.activity_flow_address_creater_address_line_1);
		addressLine2 = (EditText) findViewById(R.id.activity_flow_address_creater_address_line_2);
		number = (EditText) findViewById(R.id.activity_flow_address_creater_address_number);
		neighborhood = (EditText) findViewById(R.id.activity_flow_address_creater_address_neighborhood);

		addressTitle.setTypeface(robotoFontLight);
		saveAddressTitle.setTypeface(robotoFont);

		CEP.setTypeface(gothamFontItalic);
		city.setTypeface(gothamFontItalic);
		addressLine1.setTypeface(gothamFontItalic);
		addressLine2.setTypeface(gothamFontItalic);
		number.setTypeface(gothamFontItalic);
		neighborhood.setTypeface(gothamFontItalic);

		// Copied element by element so the adapter gets an array in the same order; with three
		// states, spinner positions 0, 1 and 2 give states.get(0) to states.get(2).
		String[] statesList = new String[states.size()];
		for (int index = 0; index < states.size(); index++) {
			statesList[index] = states.get(index);
		}
		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(
				AddressCreaterActivity.this, statesList, gothamFontItalic);
		state.setAdapter(spinnerAdapter);

		// The button takes the store color, as the selected items in BaseViewActivity's bar do.
		saveAddress.setBackgroundColor(StoreConfig.getStoreColor());
		saveAddress.setOnClickListener(this);

	}

	/**
	 * Checks run in the order postal code, city, neighborhood, street, and only the first failure
	 * gets a message; an empty CEP is reported alone even if every other field is empty too.
	 * Number and the second address line are not checked here.
	 */
	private boolean isValidAddress() {
		if (!HelperText.isValidCEP(CEP.getEditableText().toString())) {
			Dialogs.dialogMessage(AddressCreaterActivity.this, "CEP inválido");
		} else if (!HelperText.isValidAddressCity(city.getEditableText()
				.toString())) {
			Dialogs.dialogMessage(AddressCreaterActivity.this,
					"Nome de cidade inválido");
		} else if (!HelperText.isValidAddressNeighborhood(neighborhood
				.getEditableText().toString())) {
			Dialogs.dialogMessage(AddressCreaterActivity.this, "Bairro inválido");
		} else if (!HelperText.isValidAddressStreet(addressLine1
				.getEditableText().toString())) {
			Dialogs.dialogMessage(AddressCreaterActivity.this, "Nome de rua inválido");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (isValidAddress()) {
			nextStep();
		}
	}

	private void nextStep() {
		address = new Address();
		address.setAddressLine1(addressLine1.getText().toString());
		address.setAddressLine2(addressLine2.getText().toString());
		address.setNumber(number.getText().toString());
		address.setNeighborhood(neighborhood.getText().toString());
		address.setCity(city.getText().toString());
		address.setPostalCode(CEP.getText().toString());
		// Spinner position is used directly as the index into states, so the two must stay in the
		// same order.
		address.setState(states.get(state.getSelectedItemPosition()));

		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		ServiceApiMapper.getApi(AddressCreaterActivity.this).createAddress(
				address, new ConvertResponseListener() {

					@Override
					public void onConnectionError(String arg0) {
						dialog.dismiss();
						Dialogs.connectionError(AddressCreaterActivity.this);
					}

					// A conversion error shows the service's own message, while a connection error
					// shows the generic connection dialog.
					@Override
					public void onConversionError(String arg0) {
						dialog.dismiss();
						Dialogs.dialogMessage(AddressCreaterActivity.this, arg0);

					}

					@Override
					public void onConversionSuccess() {
						dialog.dismiss();
						returnSuccess();
					}
				});

	}

	private void returnSuccess() {
		Intent intent = new Intent();
		// When this activity runs inside a parent activity the result goes to the parent, so the
		// caller that started the group receives it.
		if (getParent() == null) {
			setResult(Activity.RESULT_OK, intent);
		} else {
			getParent().setResult(Activity.RESULT_OK, intent);
		}
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		return;
	}

	@Override
	public void onBackPressed() {
		// Leaves without calling setResult, so the caller receives the Activity default of
		// RESULT_CANCELED.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onStop() {
		// Finishing whenever the screen leaves the foreground means it is never resumed; coming
		// back needs a fresh start and a new state request.
		finish();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A request still running must not leave its progress window behind this screen.
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}
}
