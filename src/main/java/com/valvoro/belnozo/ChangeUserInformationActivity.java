/*
 * Lets a logged-in user view and edit their email, first name, last name and phone. On creation,
 * setupView styles the form and calls loadInformation, which asks the service for the stored
 * logged-in user. On success it re-reads that user from local storage and fills the fields. Saving
 * validates the fields in order, writes them into the same user object and sends it with
 * updateUser. A connection failure while loading shows an error dialog whose handler leaves the
 * screen.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceApiMapper;
import com.zenvolix.ServiceStorageUser;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.MaskedWatcher;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

public class ChangeUserInformationActivity extends ModelActivity implements
		View.OnClickListener {

	private Typeface fontLight, gothamFontItalic;

	private EditText userEmail, userFirstName, userLastName, userPhone;
	private Button saveButton;
	private ProgressDialog dialog;
	/**
	 * User being edited; it is set only in the getUser callbacks, and updateInformations writes
	 * the form into it before sending.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_change_user_information);

		// If building the form or starting the load throws, the app returns to the launcher screen
		// instead.
		try {

			setActionBar("Meu dados");
			setupView();

		} catch (Exception e) {

			Intent intent = new Intent(this, LauncherActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onStart() {

		HelperAnalytics.sendApplicationScreenView(this,
				"android_account_alternative");

		super.onStart();
	}

	private void setupView() {

		fontLight = Typeface.createFromAsset(getAssets(),
				"Roboto-LightItalic.ttf");
		gothamFontItalic = Typeface.createFromAsset(getAssets(),
				"Gotham-LightItalic.otf");

		((TextView) findViewById(R.id.activity_change_user_information_title))
				.setTypeface(fontLight);
		((TextView) findViewById(R.id.activity_change_user_information_email_information))
				.setTypeface(fontLight);
		((TextView) findViewById(R.id.activity_change_user_information_firstname_information))
				.setTypeface(fontLight);
		((TextView) findViewById(R.id.activity_change_user_information_lastname_information))
				.setTypeface(fontLight);
		((TextView) findViewById(R.id.activity_change_user_information_phone_information))
				.setTypeface(fontLight);

		userEmail = (EditText) findViewById(R.id.activity_change_user_information_email_text);
		userFirstName = (EditText) findViewById(R.id.activity_change_user_information_firstname_text);
		userLastName = (EditText) findViewById(R.id.activity_change_user_information_lastname_text);
		userPhone = (EditText) findViewById(R.id.activity_change_user_information_phone_text);
		saveButton = (Button) findViewById(R.id.activity_change_user_information_button);

		userEmail.setTypeface(gothamFontItalic);
		userFirstName.setTypeface(gothamFontItalic);
		userLastName.setTypeface(gothamFontItalic);
		userPhone.setTypeface(gothamFontItalic);
		// Formats the phone into the mask's pattern as it is typed; the mask's parentheses are
		// stripped again before saving.
		userPhone.addTextChangedListener(new MaskedWatcher("(##)#########",
				userPhone));

		saveButton.setBackgroundColor(StoreConfig.getStoreColor());
		saveButton.setOnClickListener(this);

		loadInformation();

	}

	@SuppressLint("HandlerLeak")
	private void loadInformation() {
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		ServiceApiMapper.getApi(ChangeUserInformationActivity.this).getUser(
				ServiceStorageUser.getInstance().getUserLogged(
						ChangeUserInformationActivity.this),
				new ConvertResponseListener() {

					@Override
					public void onConnectionError(String errorMessage) {

						// A connection error leaves the form unfilled and closes the screen
						// through errorConnection.
						dialog.dismiss();
						errorConnection();
					}

					@Override
					public void onConversionError(String errorMessage) {
						dialog.dismiss();
						// The screen stays open, so saving edits the user kept at login.
						user = ServiceStorageUser.getInstance()
								.getUserLogged(ChangeUserInformationActivity.this);
						Dialogs.dialogMessage(
								ChangeUserInformationActivity.this,
								errorMessage);
					}

					@Override
					public void onConversionSuccess() {

						dialog.dismiss();
						user = ServiceStorageUser.getInstance()
								.getUserLogged(ChangeUserInformationActivity.this);
						setUser();

					}
				});
	}

	private void setUser() {
		userEmail.setText(user.getEmail());
		// first word is the first name, the rest is the last name
		String[] completeName = user.getName().split(" ", 2);
		// E.g. "Ana Maria Souza" fills first name "Ana" and last name "Maria Souza".
		userFirstName.setText(completeName[0]);

		// A one-word name leaves the last-name field untouched, so isValid rejects saving until a
		// last name is typed.
		if (completeName.length > 1)
			userLastName.setText(completeName[1]);

		userPhone.setText(user.getPhone());
	}

	private void errorConnection() {

		// Once the error dialog posts its message, the screen goes back with the right-slide
		// animation.
		Dialogs.connectionError(ChangeUserInformationActivity.this,
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {

						ChangeUserInformationActivity.this.onBackPressed();
						super.handleMessage(msg);

					}

				});

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		if (isValid()) {
			updateInformations();
		}
	}

	/**
	 * Checks email, first name, last name and phone in that order, and shows only the first
	 * failing field's message.
	 */
	private boolean isValid() {

		boolean valid = false;

		if (!HelperText.isValidEmail(userEmail.getText().toString())) {
			Dialogs.dialogMessage(this, "Favor inserir um email válido");
		} else if (userFirstName.getText().toString().trim().length() == 0) {
			Dialogs.dialogMessage(this, "Favor inserir um nome válido");
		} else if (userLastName.getText().toString().trim().length() == 0) {
			Dialogs.dialogMessage(this, "Favor inserir um sobrenome válido");
		} else if (!HelperText.isValidPhone(userPhone.getText().toString())) {
			Dialogs.dialogMessage(this, "Favor inserir um telefone válido");
		} else {

			valid = true;
		}

		return valid;
	}

	@SuppressLint("HandlerLeak")
	private void updateInformations() {

		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");

		user.setEmail(userEmail.getText().toString().trim());

		// Joins the two fields with a single space, matching how setUser splits the name.
		user.setName(userFirstName.getText().toString().trim() + " "
				+ userLastName.getText().toString().trim());

		// E.g. "(11)987654321" is sent as "11987654321".
		user.setPhone(userPhone.getText().toString().trim().replace("(", "")
				.replace(")", ""));

		ServiceApiMapper.getApi(ChangeUserInformationActivity.this).updateUser(
				user, new ConvertResponseListener() {

					@Override
					public void onConnectionError(String errorMessage) {

						dialog.dismiss();
						Dialogs.connectionError(ChangeUserInformationActivity.this);

					}

					@Override
					public void onConversionError(String errorMessage) {

						dialog.dismiss();
						Dialogs.dialogMessage(ChangeUserInformationActivity.this,
								errorMessage);
					}

					@Override
					public void onConversionSuccess() {

						dialog.dismiss();
						// The form stays open after a successful save.
						Dialogs.dialogMessage(ChangeUserInformationActivity.this,
								"Atualização realizada com sucesso");

					}
				});
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

}
