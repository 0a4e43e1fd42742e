/*
 * Shows a read-only summary of the cart before the order is placed, then sends the order. onCreate
 * loads fonts and views and requests the cart. Its success callback fills layoutRoot with one row
 * per product, a subtotal row, an optional delivery row and a total row, and only then reveals the
 * confirm button. A tap on that button reads the stored payment method. Credit payments hand off
 * to the card screen. Other methods send the order from here, then either close the screen or open
 * the returned payment URL, depending on the stored shipping method.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.zenvolix.models.TrayPaymentMethods;
import com.zenvolix.models.TrayShippingMethod;
import com.zenvolix.storage.TrayStorage;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.PaymentMethod;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;

public class ConfirmActivity extends ModelActivity implements View.OnClickListener {

	private LinearLayout layoutRoot;

	private ProgressDialog dialog;

	private Cart productsOnCart;

	private View buttonConfirm;

	private Typeface gothamFontItalic;

	private Typeface robotoFontLight;

	private Typeface robotoFont;

	/**
	 * Filled by setProducts from storage and null until the cart arrives, so back navigation
	 * before then goes to the shipping screen. It is read again when the order result comes back.
	 */
	private TrayShippingMethod shipping;

	/**
	 * Set only from a non-null order response, and read by callGatewayPage when the redirect
	 * dialog posts its message.
	 */
	private String urlPayment = null;
	
	/**
	 * Messages posted here are handled on the main thread, and any message closes the screen
	 * whatever its content. It is passed to the success dialog for orders that need no online
	 * payment.
	 */
	private Handler finishHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};
	
	/**
	 * Works like finishHandler but opens the payment page instead, and it is handed to the dialog
	 * only when urlPayment is non-null.
	 */
	private Handler redirectHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			callGatewayPage();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BugSenseHandler.initAndStartSession(ConfirmActivity.this, "YOUR_BUGSENSE_API_KEY");

		setContentView(R.layout.activity_confirm);

		// Any exception while setting the bar, finding views or starting the request closes the
		// screen. Failures inside the later network callbacks fall outside this block.
		try {
			setActionBar("Confirmação de compra");
			setupView();
			getCart();
		} catch (Exception e) {
			finish();
		}
	}
	
	@Override
	protected void onStart() {
		HelperAnalytics.sendApplicationScreenView(this,
				"android_confirm_checkout");
		super.onStart();
	}

	private void setupView() {
		gothamFontItalic = Typeface.createFromAsset(getAssets(),
				"Gotham-LightItalic.otf");

		robotoFontLight = Typeface.createFromAsset(getAssets(),
				"Roboto-LightItalic.ttf");

		robotoFont = Typeface.createFromAsset(getAssets(),
				"Roboto-MediumItalic.ttf");

		layoutRoot = (LinearLayout) findViewById(R.id.activity_confirm_list_itens);

		TextView buttonTile = (TextView) findViewById(R.id.activity_confirm_button_confirm_title);
		buttonTile.setTypeface(robotoFont);

		buttonConfirm = findViewById(R.id.activity_confirm_button_confirm);
		buttonConfirm.setBackgroundColor(StoreConfig.getStoreColor());
		buttonConfirm.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private void getCart() {
		// The progress dialog is shown before the request and dismissed in each of the three
		// callbacks, so one of them has to run for it to close.
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		
		ServiceApiMapper.getApi(this).getCart(new ConvertObjectListener() {
			
			@Override
			public void onConversionSuccess(Object arg0) {
				dialog.dismiss();
				
				// Kept in a field because setProducts and its total rows read it afterwards.
				productsOnCart = (Cart) arg0;
				
				setProducts();
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				
				Dialogs.connectionError(ConfirmActivity.this);
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				
				Dialogs.connectionError(ConfirmActivity.this);
			}
		});
	}

	private void setProducts() {
		// Each product row shows name, quantity and line value. The line value is price times
		// quantity: price "12.50" and quantity 3 give 37.5 before formatting.
		for (int count = 0; count < productsOnCart.getProducts().size(); count++) {
			LayoutInflater inflate = getLayoutInflater();

			View convertView = inflate.inflate(R.layout.view_item_confirm,
					layoutRoot, false);

			TextView productName = (TextView) convertView
					.findViewById(R.id.view_item_confirm_title);
			TextView productQuantityTitle = (TextView) convertView
					.findViewById(R.id.view_item_confirm_quantity_title);
			TextView productQuantity = (TextView) convertView
					.findViewById(R.id.view_item_confirm_quantity_text);
			TextView productValue = (TextView) convertView
					.findViewById(R.id.view_item_confirm_total_value);

			productName.setTypeface(robotoFont);
			productQuantityTitle.setTypeface(robotoFontLight);
			productQuantity.setTypeface(robotoFontLight);
			productValue.setTypeface(gothamFontItalic);

			ProductCart product = productsOnCart.getProducts().get(count);

			productName.setText(product.getName());
			productQuantity.setText(String.valueOf(product.getQuantity()));
			productValue
					.setText(HelperText.convertFloatToMoneyFormat(Double.parseDouble(product.getPrice())
									* product.getQuantity()));

			layoutRoot.addView(convertView);
			insertAnimation(convertView);
		}

		// The subtotal comes from the cart's own value, not from the sum of the product rows
		// above.
		LayoutInflater inflate = getLayoutInflater();

		View convertView = inflate.inflate(R.layout.view_item_cart_total_item,
				layoutRoot, false);

		TextView totalTitle = (TextView) convertView
				.findViewById(R.id.view_item_cart_title);
		TextView totalText = (TextView) convertView
				.findViewById(R.id.view_item_cart_text);

		totalText.setTypeface(robotoFont);
		totalTitle.setTypeface(robotoFontLight);

		totalText.setText(HelperText.convertFloatToMoneyFormat(Double.parseDouble(productsOnCart
						.getValue())));
		totalTitle.setText("Subtotal");

		layoutRoot.addView(convertView);
		insertAnimation(convertView);

		shipping = TrayStorage.getShippingMethod(this);

		// The delivery row is added only when a shipping method is stored and has a cost. The same
		// test chooses how the total below is computed.
		if (shipping != null && shipping.getCost() != null) {

			convertView = inflate.inflate(R.layout.view_item_cart_total_item,
					layoutRoot, false);

			totalTitle = (TextView) convertView
					.findViewById(R.id.view_item_cart_title);
			totalText = (TextView) convertView
					.findViewById(R.id.view_item_cart_text);

			totalText.setTypeface(robotoFont);
			totalTitle.setTypeface(robotoFontLight);

			totalText.setText(HelperText.convertFloatToMoneyFormat(Double.parseDouble(shipping.getCost())));
			totalTitle.setText("Valor de entrega");

			layoutRoot.addView(convertView);
			insertAnimation(convertView);
		}

		convertView = inflate
				.inflate(R.layout.view_item_cart_total_item, layoutRoot, false);

		totalTitle = (TextView) convertView
				.findViewById(R.id.view_item_cart_title);
		totalText = (TextView) convertView
				.findViewById(R.id.view_item_cart_text);

		totalText.setTypeface(robotoFont);
		totalTitle.setTypeface(robotoFontLight);

		// The total adds the shipping cost to the cart value, so "100.00" and "15.00" give 115.0.
		// Without a cost the total equals the subtotal.
		if (shipping != null && shipping.getCost() != null) {
			totalText.setText(HelperText.convertFloatToMoneyFormat(Double.parseDouble(productsOnCart
							.getValue())
							+ Double.parseDouble(shipping.getCost())));
		} else {
			totalText.setText(HelperText.convertFloatToMoneyFormat(Double.parseDouble(productsOnCart
					.getValue())));
		}

		totalTitle.setText("Total");

		layoutRoot.addView(convertView);
		insertAnimation(convertView);

		// The button is animated and made visible only here, after every row has been added.
		insertAnimation(buttonConfirm);
		buttonConfirm.setVisibility(View.VISIBLE);
	}

	/**
	 * Slides the view up from one full screen height below its place into position over 600 ms.
	 * The start offset follows the device's pixel height.
	 */
	private void insertAnimation(View view) {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		Animation animation = new TranslateAnimation(0, 0, dm.heightPixels, 0);
		animation.setDuration(600);

		view.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		confirmPayment();
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the screen that leads here: payment methods when the stored shipping requires
		// payment, otherwise shipping methods. super then closes this screen.
		if(shipping != null && shipping.paymentRequired()){
			startActivity(new Intent(this, PaymentMethodsActivity.class));

		}else{
			startActivity(new Intent(this, ShippingMethodsActivity.class));
		}
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.onBackPressed();
	}

	private void confirmPayment() {
		TrayPaymentMethods methods = TrayStorage
				.getTrayPaymentMethods(this);

		// Credit payments are completed on the card screen, which sends the order itself; every
		// other method sends the order from here.
		if (methods.isCredit()) {
			callCreditCard();

		} else {
			callOrder(methods);
		}
	}

	private void callCreditCard() {
		Intent intent = new Intent(this, CreditCardActivity.class);
		startActivity(intent);
		// This screen closes as the card screen opens, and the card screen's back button starts a
		// new ConfirmActivity.
		finish();

		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}

	private void callOrder(final PaymentMethod method) {
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");

		ServiceApiMapper.getApi(this).finnishOrder(new ConvertObjectListener() {
			
			@Override
			public void onConversionSuccess(Object arg0) {
				dialog.dismiss();

				if (arg0 !=  null) {
					urlPayment = (String) arg0;
				}

				String messageSuccess = "A solicicitação da compra já está em andamento! "
						+ "Em breve você receberá um entregador no endereço cadastrado.";

				String messageSuccessRedirect = "A solicicitação da compra já está em andamento, você será redirecionado para continuar o pagamento.";

				String messageError = "Não foi possível concluir sua transação, tente novamente mais tarde.";

				// For shipping that requires payment, success depends on a URL coming back. With
				// none, the error message is shown. With one, the redirect dialog is shown and the
				// purchase is tracked. Other shipping shows the plain success message and closes
				// the screen after it.
				if (shipping != null
						&& shipping.paymentRequired()) {

					if (urlPayment == null) {
						Dialogs.dialogMessage(ConfirmActivity.this, messageError);

					} else {
						Dialogs.dialogMessage(ConfirmActivity.this, messageSuccessRedirect,
								redirectHandler);
						GlobalEventTracker.getInstance().purchasedCheckout(
								ConfirmActivity.this);
					}

				} else {
					Dialogs.dialogMessage(ConfirmActivity.this, messageSuccess, finishHandler);
				}
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				
				String messageError = "A solicitação não pôde ser concluída. "
						+ "Verifique seu endereço de entrega e seus dados cadastrais.";
				
				Dialogs.dialogMessage(ConfirmActivity.this, messageError);
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				
				String messageError = "Não foi possível concluir sua transação, tente novamente mais tarde.";
				
				Dialogs.dialogMessage(ConfirmActivity.this, messageError);
			}
		});
	}

	private void callGatewayPage() {
		// Opens urlPayment through an ACTION_VIEW intent, then closes this screen.
		Intent openBrowser = new Intent(Intent.ACTION_VIEW);
		openBrowser.setData(Uri.parse(urlPayment));
		startActivity(openBrowser);
		finish();
	}
}
