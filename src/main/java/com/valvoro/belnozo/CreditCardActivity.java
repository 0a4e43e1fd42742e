/*
 * Collects credit card details and the chosen installment plan, then sends the order. onCreate
 * first requests the available installment values, and only when they arrive does setupView load
 * fonts, find the form fields and fill the installment spinner before revealing the form. On a
 * tap, the fields are checked in a fixed order and the first failure shows a message. If all
 * checks pass, the card is written to storage and the order request is sent, and the success
 * dialog closes the screen through returnDialog.
 */
package com.valvoro.belnozo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.zenvolix.models.TrayCreditCard;
import com.zenvolix.models.TrayPaymentsValue;
import com.zenvolix.storage.TrayStorage;
import com.valvoro.belnozo.Adapter.SpinnerAdapter;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.MaskedWatcher;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;

import java.util.ArrayList;

public class CreditCardActivity extends ModelActivity implements
		View.OnClickListener {

	private TextView titleButton;

	private Spinner spinnerSplit;

	private EditText cardNumber;

	private EditText cardOwnerName;

	private EditText cardCvv;

	private EditText monthExpirate;

	private EditText yearExpirate;

	private Typeface gothamFontItalic;

	private Typeface robotoFontLight;

	private TextView titleSplit;

	private Typeface robotoFont;

	private View buttonConfirm;

	private TextView title;

	/**
	 * Installment options in the order the spinner shows them. Set only in the success callback
	 * and read by setupView.
	 */
	private ArrayList<TrayPaymentsValue> values;

	private ProgressDialog dialog;

	/**
	 * Runs on the main thread when the success dialog posts to it, and closes the screen with an
	 * upward transition.
	 */
	private Handler returnDialog = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card);

		// Exceptions from setting the bar or starting the request close the screen. setupView runs
		// later inside the callback, outside this block.
		try {
			setActionBar("Cartão de Crédito");
			getPaymentValues();
		} catch (Exception e) {
			finish();
		}
	}

	private void getPaymentValues() {
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		
		ServiceApiMapper.getApi(this).getTrayCheckoutTransationValues(new ConvertListObjectListener() {
			
			@Override
			public void onConversionSuccess(ArrayList<?> arg0) {
				dialog.dismiss();
				
				// The unchecked cast treats every element as a payment value. setupView has to run
				// after this assignment because it builds the spinner labels from this list.
				CreditCardActivity.this.values = (ArrayList<TrayPaymentsValue>) arg0;

				setupView();
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				
				// A conversion error shows the message text received from the request, and in that
				// case the form is never built.
				Dialogs.dialogMessage(CreditCardActivity.this, arg0);
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				
				Dialogs.connectionError(CreditCardActivity.this);
			}
		});
	}

	private void setupView() {
		gothamFontItalic = Typeface.createFromAsset(getAssets(),
				"Gotham-LightItalic.otf");

		robotoFontLight = Typeface.createFromAsset(getAssets(),
				"Roboto-LightItalic.ttf");

		robotoFont = Typeface.createFromAsset(getAssets(),
				"Roboto-MediumItalic.ttf");

		title = (TextView) findViewById(R.id.view_credit_cart_title);
		title.setTypeface(robotoFontLight);
		
		titleButton = (TextView) findViewById(R.id.view_credit_cart_button_title);
		titleButton.setTypeface(robotoFont);

		titleSplit = (TextView) findViewById(R.id.view_credit_cart_split_title);
		titleSplit.setTypeface(robotoFontLight);

		cardOwnerName = (EditText) findViewById(R.id.view_credit_cart_owner);
		cardNumber = (EditText) findViewById(R.id.view_credit_cart_number);
		monthExpirate = (EditText) findViewById(R.id.view_credit_cart_month);
		yearExpirate = (EditText) findViewById(R.id.view_credit_cart_year);
		cardCvv = (EditText) findViewById(R.id.view_credit_cart_cvv);

		cardOwnerName.setTypeface(gothamFontItalic);
		cardNumber.setTypeface(gothamFontItalic);
		monthExpirate.setTypeface(gothamFontItalic);
		yearExpirate.setTypeface(gothamFontItalic);
		cardCvv.setTypeface(gothamFontItalic);

		spinnerSplit = (Spinner) findViewById(R.id.view_credit_cart_split);

		// Month and year get two- and four-character masks, matching the exact lengths
		// isValidAllInformation requires.
		monthExpirate.addTextChangedListener(new MaskedWatcher("##",
				monthExpirate));
		yearExpirate.addTextChangedListener(new MaskedWatcher("####",
				yearExpirate));

		buttonConfirm = findViewById(R.id.view_credit_cart_button);
		buttonConfirm.setBackgroundColor(StoreConfig.getStoreColor());

		buttonConfirm.setOnClickListener(this);

		// Builds one label per installment option from the split count, the installment value and
		// the total. For example, split 3 with "33.33" and "99.99" reads "3 X ", then both
		// formatted amounts joined by "  - Total : ".
		String[] splitsText = new String[values.size()];

		for (int count = 0; count < values.size(); count++) {
			splitsText[count] = String.valueOf(values.get(count).getSplit())
					+ " X "
					+ HelperText.convertFloatToMoneyFormat(Float.parseFloat(values
							.get(count).getValueSplit()))
					+ "  - Total : "
					+ HelperText.convertFloatToMoneyFormat(Float.parseFloat(values
							.get(count).getValueTotal()));
		}

		spinnerSplit.setAdapter(new SpinnerAdapter(this, splitsText,
				gothamFontItalic));
		
		// The form is revealed only after every field and the spinner have been set up.
		findViewById(R.id.view_credit_cart_observableScrollView).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		// A new ConfirmActivity is started because that screen closed itself when it opened this
		// one; super then closes this screen.
		startActivity(new Intent(this, ConfirmActivity.class));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (isValidAllInformation())
			createCheckout();
	}

	/**
	 * Checks run in the order owner name, number, month, year, CVV, and only the first failing one
	 * shows a message. Name, number and CVV must be non-blank after trimming. Month must be
	 * exactly two characters with a value from 01 to 12, so 00 and 13 fail. Year must be exactly
	 * four characters.
	 */
	private boolean isValidAllInformation() {
		if (cardOwnerName.getText().toString().trim().length() == 0) {
			Dialogs.dialogMessage(this,
					"Favor inserir o nome do titular do cartão");
			return false;

		} else if (cardNumber.getText().toString().trim().length() == 0) {
			Dialogs.dialogMessage(this,
					"Favor inserir o número do cartão");
			return false;

		} else if (monthExpirate.getText().toString().length() != 2) {
			Dialogs.dialogMessage(this,
					"Favor inserir o mês de validade do cartão");
			return false;

		} else {
			// Parsing happens only after the length check, so "7" is rejected for its length
			// before it reaches the range test.
			int month = Integer.valueOf(monthExpirate.getText().toString());

			if (month == 0 || month > 12) {
				Dialogs.dialogMessage(this, "Favor inserir um mês de válido");
				return false;
			}
		}

		if (yearExpirate.getText().toString().length() != 4) {
			Dialogs.dialogMessage(this,
					"Favor inserir o ano de validade do cartão");
			return false;

		} else if (cardCvv.getText().toString().trim().length() == 0) {
			Dialogs.dialogMessage(this,
					"Favor inserir o código cvv do cartão");
			return false;
		}

		return true;
	}

	private void createCheckout() {
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		
		// The card is written to storage before the order request starts.
		saveCreditCard();
		
		ServiceApiMapper.getApi(this).finnishOrder(new ConvertObjectListener() {
			
			@Override
			public void onConversionSuccess(Object response) {
				dialog.dismiss();
				
				String messageSuccess = "A solicitação da compra já está "
						+ "em andamento, logo você receberá um email, informando o status";

				Dialogs.dialogMessage(CreditCardActivity.this, messageSuccess,
						returnDialog);
				
				// The purchase is tracked on success only. Both failure paths leave the screen
				// open so the details can be edited and sent again.
				GlobalEventTracker.getInstance().purchasedCheckout(CreditCardActivity.this);
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();

				String messageError = "A solicitação não pôde ser concluída. "
						+ "Verifique seu endereço de entrega e seus dados cadastrais.";
				
				Dialogs.dialogMessage(CreditCardActivity.this, messageError);
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				
				String messageError = "Não foi possível concluir sua transação, tente novamente mais tarde.";
				
				Dialogs.dialogMessage(CreditCardActivity.this, messageError);
			}
		});
	}

	private void saveCreditCard() {
		TrayCreditCard card = new TrayCreditCard();
		card.setOwnerName(cardOwnerName.getText().toString());
		card.setCardNumber(cardNumber.getText().toString());
		card.setExpdateMonth(monthExpirate.getText().toString());
		card.setExpdateYear(yearExpirate.getText().toString());
		// The split saved is the spinner position plus one: the first option is saved as "1", the
		// third as "3".
		card.setSplit(String.valueOf(spinnerSplit.getSelectedItemPosition() + 1));
		card.setCardcvv(cardCvv.getText().toString());

		TrayStorage.saveUserCard(this, card);		
	}
}
