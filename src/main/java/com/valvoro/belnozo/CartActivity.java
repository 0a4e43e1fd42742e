/*
 * Shows the shopper's cart as a vertical list of item rows followed by a total row, and lets them
 * delete items, change quantities and start checkout. getProductsOnCart asks the service API for
 * the cart. On success, setProducts inflates one row per product into layoutRoot and reveals the
 * checkout button. Deletes and quantity edits send a request; when it succeeds they clear the
 * list, hide the checkout button and fetch the cart again, so row indexes are rebuilt from the
 * freshly loaded cart. Each request reuses the shared dialog field for its progress spinner, and
 * its callbacks dismiss it.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.ImageDownloader.ImageLoader;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

public class CartActivity extends ModelActivity implements View.OnClickListener,
		View.OnKeyListener {

	/**
	 * Container that receives the inflated item rows and the total row; it is cleared before each
	 * reload so rows are not duplicated.
	 */
	private LinearLayout layoutRoot;
	private View buttonCheckout;
	private TextView productsNotFound;

	/**
	 * Last cart returned by getCart; row tags are indexes into its product list, and checkOut
	 * sends it as loaded.
	 */
	private Cart productsOnCart;

	private Typeface gothamFontItalic, robotoFontLight, robotoFont;

	/**
	 * Progress spinner shared by every request; each new request replaces it, and its callbacks
	 * dismiss whichever spinner the field holds at that moment.
	 */
	private ProgressDialog dialog;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_cart);

		// Only exceptions thrown while building the view or starting the request are caught here,
		// and they close the screen; failures reported later through the API callbacks are handled
		// by those callbacks instead.
		try {

			setActionBar("Meu carrinho");
			setupView();
			getProductsOnCart();

		} catch (Exception e) {
			finish();
		}

	}

	@Override
	protected void onStart() {

		// Reports this screen to analytics each time it becomes visible, including when the user
		// returns from another screen.
		HelperAnalytics.sendApplicationScreenView(this, "android_my_cart");

		super.onStart();
	}

	private void setupView() {

		gothamFontItalic = Typeface.createFromAsset(getAssets(),
				"Gotham-LightItalic.otf");
		robotoFontLight = Typeface.createFromAsset(getAssets(),
				"Roboto-LightItalic.ttf");
		robotoFont = Typeface.createFromAsset(getAssets(),
				"Roboto-MediumItalic.ttf");

		productsNotFound = (TextView) findViewById(R.id.activity_cart_productsnotfound);
		productsNotFound.setTypeface(robotoFontLight);

		layoutRoot = (LinearLayout) findViewById(R.id.activity_cart_list_itens);
		buttonCheckout = findViewById(R.id.activity_cart_button_confirm);
		buttonCheckout.setBackgroundColor(StoreConfig.getStoreColor());
		buttonCheckout.setOnClickListener(this);
		imageLoader = new ImageLoader(this);

	}

	@SuppressLint("HandlerLeak")
	private void getProductsOnCart() {
		// Blocks the screen with a spinner until one of the three callbacks below dismisses it.
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		ServiceApiMapper.getApi(this).getCart(new ConvertObjectListener() {

			@Override
			public void onConversionSuccess(Object object) {
				dialog.dismiss();
				// A successful call with no cart object is shown the same way as a conversion
				// error: the empty-cart message.
				if (object == null)
					productsNotFound.setVisibility(View.VISIBLE);
				else {
					productsOnCart = (Cart) object;
					setProducts();
				}
			}

			@Override
			public void onConversionError(String errorMessage) {
				dialog.dismiss();
				productsNotFound.setVisibility(View.VISIBLE);

			}

			@Override
			public void onConnectionError(String errorMessage) {
				dialog.dismiss();
				Dialogs.connectionError(CartActivity.this);

			}
		});
	}

	/**
	 * Builds the list from productsOnCart, so it must run only after a successful getCart and on
	 * an empty layoutRoot; it ends by adding the total row and showing the checkout button.
	 */
	private void setProducts() {

		int count = 0;
		while (count < productsOnCart.getProducts().size()) {

			LayoutInflater inflate = getLayoutInflater();
			View convertView = inflate.inflate(
					R.layout.view_item_cart, layoutRoot, false);

			ImageView productImage = (ImageView) convertView
					.findViewById(R.id.view_item_cart_product_image);

			ImageView buttonDelete = (ImageView) convertView
					.findViewById(R.id.view_item_cart_product_delete);

			TextView productName = (TextView) convertView
					.findViewById(R.id.view_item_cart_product_name_text);

			TextView productOption = (TextView) convertView
					.findViewById(R.id.view_item_cart_product_option_text);

			TextView productPriceUnit = (TextView) convertView
					.findViewById(R.id.view_item_cart_product_price_unit_text);

			TextView productPriceTotal = (TextView) convertView
					.findViewById(R.id.view_item_cart_product_price_total_text);

			TextView productQuantityTitle = (TextView) convertView
					.findViewById(R.id.view_item_cart_product_quantity_title);

			TextView productStock = (TextView) convertView
					.findViewById(R.id.view_item_cart_product_stock_title);

			EditText productQuantityText = (EditText) convertView
					.findViewById(R.id.view_item_cart_product_quantity_edit);

			// the tag holds the item's index in the cart
			buttonDelete.setTag(count);
			productQuantityText.setTag(count);
			// onClick and onKey read these tags back to find which product a tapped delete button
			// or an edited quantity field belongs to.
			buttonDelete.setOnClickListener(this);
			productQuantityText.setOnKeyListener(this);

			productName.setTypeface(robotoFont);
			productStock.setTypeface(robotoFont);

			productOption.setTypeface(robotoFontLight);
			productPriceUnit.setTypeface(robotoFontLight);
			productPriceTotal.setTypeface(robotoFontLight);
			productQuantityTitle.setTypeface(robotoFontLight);
			productQuantityText.setTypeface(gothamFontItalic);

			ProductCart product = productsOnCart.getProducts().get(count);

			productName.setText(product.getName());

			// Only the first variation of the option is shown; an item with no option shows a
			// dash.
			if (product.getOption() != null) {
				productOption.setText("Opção: "
						+ product.getOption().getVariations().get(0).getValue());

			}
			else {
				productOption.setText("Opção: " + " - ");

			}

			// Prices arrive as text and are parsed here; a value that is not a number makes
			// parseDouble throw NumberFormatException.
			productPriceUnit.setText("Preço unitário: "
					+ HelperText.convertFloatToMoneyFormat(Double
							.parseDouble(product.getPrice())));

			// Line total is the unit price times the quantity, e.g. price "12.50" with quantity 3
			// gives 37.5 before money formatting.
			productPriceTotal.setText("Preço total: "
					+ HelperText.convertFloatToMoneyFormat(Double
							.parseDouble(product.getPrice())
							* product.getQuantity()));

			productQuantityText.setText(String.valueOf(product.getQuantity()));

			// The stock label is always hidden in this list.
			productStock.setVisibility(View.GONE);

			// Items without images leave the image view as the layout defines it.
			if (product.getImages().size() > 0)
				imageLoader.DisplayImage(product.getImages().get(0),
						productImage);

			layoutRoot.addView(convertView);
			// Starts each row one screen height below its place and slides it up over 600 ms; all
			// rows move together since none is delayed.
			DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
			Animation animation = new TranslateAnimation(0, 0,
					displaymetrics.heightPixels, 0);
			animation.setDuration(600);
			convertView.startAnimation(animation);

			count++;

		}
		LayoutInflater inflate = getLayoutInflater();
		View convertView = inflate.inflate(R.layout.view_item_cart_total,
				layoutRoot, false);

		TextView title = (TextView) convertView
				.findViewById(R.id.view_item_cart_total_title);
		TextView text = (TextView) convertView
				.findViewById(R.id.view_item_cart_total_text);
		text.setTypeface(robotoFont);
		title.setTypeface(robotoFontLight);

		 // The total comes from the cart's own value, not from summing the line totals computed
		 // above.
		 text.setText(HelperText.convertFloatToMoneyFormat(Double
		.parseDouble(productsOnCart.getValue())));
		 title.setText("Total");

		layoutRoot.addView(convertView);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		Animation animation = new TranslateAnimation(0, 0,
				displaymetrics.heightPixels, 0);
		animation.setDuration(600);
		convertView.startAnimation(animation);
		buttonCheckout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	@Override
	public void onClick(View v) {

		// Any other clicked view is taken to be a delete button, whose tag holds the product
		// index.
		if (v == buttonCheckout) {
			checkOut();
		} else
			deleteProductOnCart(Integer.parseInt(String.valueOf(v.getTag())));

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on the Enter key-down, so one press sends one update rather than one for the
		// down event and one for the up event.
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			EditText editText = (EditText) v;

			editProductQuantity(
					Integer.parseInt(String.valueOf(v.getTag())),
					editText.getText().toString().trim());
		}
		// Returning false lets the EditText handle the key as well.
		return false;
	}

	private void deleteProductOnCart(final int index) {
		// The deletion runs only when the confirmation dialog posts a message whose what is 0;
		// other messages do nothing.
		Dialogs.dialogMessageWithChoice(this, "Deseja realmente excluir o produto \n"
				+ productsOnCart.getProducts().get(index).getName(),
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 0) {

							dialog = ProgressDialog.show(CartActivity.this, "",
									"Aguarde por favor...");
							ServiceApiMapper
									.getApi(CartActivity.this)
									.deleteProductFromCart(
											productsOnCart.getProducts().get(index),
											new ConvertResponseListener() {

												@Override
												public void onConversionSuccess() {
													dialog.dismiss();
													layoutRoot.removeAllViews();
													buttonCheckout
															.setVisibility(View.GONE);
													// Reloads the whole cart so row indexes and the
													// total reflect the server after the removal.
													getProductsOnCart();

												}

												@Override
												public void onConversionError(
														String errorMessage) {
													dialog.dismiss();
													Dialogs.dialogMessage(
															CartActivity.this,
															errorMessage);
												}

												@Override
												public void onConnectionError(
														String errorMessage) {
													dialog.dismiss();
													Dialogs.connectionError(CartActivity.this);
												}
											});
						}
						super.handleMessage(msg);
					}

				});
	}
	@SuppressLint("HandlerLeak")
	private void editProductQuantity(final int index, String quantity) {
		// Empty input is rejected locally with a toast instead of being sent.
		if (quantity == null || quantity.trim().length() == 0) {
			Toast.makeText(CartActivity.this, "Favor inserir uma quantidade",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Skips the request when the text equals the current quantity, e.g. "2" for quantity 2;
		// "02" differs as text and is still sent.
		if (quantity.equals(String.valueOf
				(productsOnCart
					.getProducts()
					.get(index)
					.getQuantity())))
				return;

		dialog = ProgressDialog.show(CartActivity.this, "",
				"Aguarde por favor...");

		// The quantity is passed as the raw trimmed text; no numeric check is made here before the
		// request.
		ServiceApiMapper
				.getApi(CartActivity.this)
				.updateProductOnCart(
						productsOnCart.getProducts().get(index), quantity,
						new ConvertResponseListener() {

							@Override
							public void onConnectionError(String errorMessage) {
								dialog.dismiss();
								Dialogs.connectionError(CartActivity.this);
							}

							@Override
							public void onConversionError(String errorMessage) {
								dialog.dismiss();
								Dialogs.dialogMessage(CartActivity.this,
										errorMessage);
							}

							@Override
							public void onConversionSuccess() {
								dialog.dismiss();
								layoutRoot.removeAllViews();
								buttonCheckout.setVisibility(View.GONE);
								getProductsOnCart();

							}
						});
	}

	/**
	 * Sends the whole cart as loaded to confirm checkout; on success this screen closes and the
	 * address choice screen takes over.
	 */
	private void checkOut() {
		dialog = ProgressDialog.show(CartActivity.this, "",
				"Aguarde por favor...");

		ServiceApiMapper.getApi(CartActivity.this).confirmCheckoutWithCart(
				productsOnCart, new ConvertObjectListener() {

					@Override
					public void onConversionSuccess(Object object) {
						dialog.dismiss();
						Intent intent = new Intent(CartActivity.this,
								AddressChoiceActivity.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.pop_right_in,
								R.anim.pop_right_out);
						
						// The checkout event is tracked only after the service accepts the cart.
						GlobalEventTracker.getInstance()
						.initiatedCheckout(CartActivity.this);
					}

					@Override
					public void onConversionError(String errorMessage) {
						dialog.dismiss();
						Dialogs.dialogMessage(CartActivity.this, errorMessage);

					}

					@Override
					public void onConnectionError(String errorMessage) {
						dialog.dismiss();
						Dialogs.connectionError(CartActivity.this);

					}
				});
	}
}
