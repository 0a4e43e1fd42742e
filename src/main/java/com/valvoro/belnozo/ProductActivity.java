/*
 * Shows one store product, fetched in full from the API, and lets the shopper add it to the cart
 * or ask the store about it. onCreate reads a product from the intent or the saved state, and
 * getProduct asks the API for the full record with this activity as listener. onConversionSuccess
 * replaces the product field and calls setInformation, which builds the images, prices and option
 * spinner. setupPrice sets the shared onRequest flag, and onClick reads it to choose between a
 * contact message and the quantity dialog. A chosen quantity goes to the cart API for a logged-in
 * user, or to the login screen as a PurchasedProduct.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.zenvolix.ServiceStorageUser;
import com.valvoro.belnozo.Adapter.SpinnerAdapter;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.ImageDownloader.ImageLoader;
import com.valvoro.belnozo.Util.ConstantsApp;
import com.valvoro.belnozo.Util.HelperImage;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.belnozo.ViewCustom.ObservableHorizontalScrollView;
import com.valvoro.plataformmodels.Email;
import com.valvoro.plataformmodels.Option;
import com.valvoro.plataformmodels.Phones;
import com.valvoro.plataformmodels.Product;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.PurchasedProduct;
import com.valvoro.plataformmodels.Variation;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

/**
 * The activity is its own click, scroll and API-result listener, so the callbacks below are
 * reached from the views and the API rather than called from this class.
 */
public class ProductActivity extends ModelActivity implements View.OnClickListener, ObservableHorizontalScrollView.HorizontalScrollViewListener, ConvertObjectListener {

	/**
	 * Horizontal row of product images; its scroll events drive the marker highlighting in
	 * onScrollChanged.
	 */
	private ObservableHorizontalScrollView scrollViewImages;
	/**
	 * Screen width in pixels, filled by getDiplayWidth before any image is sized; each image is a
	 * square of displayWidth - PADDING, e.g. 720 - 20 = 700 px.
	 */
	private int displayWidth;

	/**
	 * Starts as the product passed in, is replaced by the API response in onConversionSuccess, and
	 * is written to the saved state in onSaveInstanceState.
	 */
	public Product product;
	
	/**
	 * Set only when the product has an option; callLoginAccount and addProductOnCart read its
	 * selected position only under that same condition.
	 */
	private Spinner productOptions;
	private Typeface fontLight;
	private Typeface fontMedium;
	private TextView title;

	private TextView priceNew;
	private TextView priceOlder;
	/**
	 * One marker per image in image order, so an image index from onScrollChanged is also the
	 * marker index; built only when there are two or more images.
	 */
	private ArrayList<ImageView> listViewMarkerProductsImage;
	private Button buttonProductDescription;
	private Button btnAddCart;
	/**
	 * Pixels taken off the screen width for the image side; onScrollChanged takes it off twice for
	 * the scroll step.
	 */
	private int PADDING = 20;
	private Typeface gothamFontItalic;
	private ImageLoader imageLoader;
	/**
	 * True when the price being shown parses to zero; setupPrice rewrites it on every call, so it
	 * follows the selected variation.
	 */
	private boolean onRequest;
	/**
	 * One field shared by getProduct and addProductOnCart; it holds whichever progress dialog was
	 * shown last.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		BugSenseHandler.initAndStartSession(ProductActivity.this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_product);

		// A fresh start reads the product from the intent extras under "product"; a recreated
		// activity reads the copy that onSaveInstanceState stored under the same key.
		if (savedInstanceState == null) {
			product = (Product) getIntent().getExtras().getSerializable("product");
		} else {
			product = (Product) savedInstanceState.getSerializable("product");
		}

		GlobalEventTracker.getInstance().productView(ProductActivity.this, product);
		imageLoader = new ImageLoader(this);

		// Any exception while setting the title or starting the request sends the user to
		// LauncherActivity and closes this screen, instead of leaving a page with no data.
		try {
			setActionBar(product.getName());
			getProduct();
		} catch (Exception e) {
			Intent intent = new Intent(ProductActivity.this, LauncherActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onStart() {
		// Runs on every start, so returning from the description screen sends another screen view.
		HelperAnalytics.sendApplicationScreenView(ProductActivity.this, "android_product_page");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// A request still running must not leave its progress window behind this screen.
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}
	
	@SuppressLint("HandlerLeak")
	private void getProduct() {
		// The dialog is dismissed in onConversionSuccess, onConversionError or onConnectionError,
		// whichever the API calls back, or in onDestroy.
		dialog = ProgressDialog.show(ProductActivity.this, "", "Aguarde por favor...");
		// The call returns at once; the result arrives later in onConversionSuccess,
		// onConversionError or onConnectionError below.
		ServiceApiMapper.getApi(ProductActivity.this).getProductByID(product, this);
	}

	/**
	 * Picks a layout by image count. With none, a placeholder goes in the single image view. With
	 * one, that image loads there. With two or more, the single view is hidden and the scroll row
	 * gets one square image per URL, plus markers.
	 */
	private void setImagesProduct() {
		getDiplayWidth();

		scrollViewImages = (ObservableHorizontalScrollView) findViewById(R.id.product_view_scroll);
		scrollViewImages.setScrollViewListener(this);

		// Both single-image cases hide the scroll row and markers and size the single view as a
		// square of displayWidth - PADDING.
		if (product.getImages().size() == 0) {
			findViewById(R.id.product_view_scroll).setVisibility(View.GONE);
			findViewById(R.id.product_view_layout_marker).setVisibility(View.GONE);

			ImageView image = (ImageView) findViewById(R.id.product_view_single_product);
			ViewGroup.LayoutParams paramsLayout = image.getLayoutParams();
			paramsLayout.width = (displayWidth - PADDING);
			paramsLayout.height = (displayWidth - PADDING);
			image.setLayoutParams(paramsLayout);

			image.setImageResource(R.drawable.open_cart_no_image);

		} else if (product.getImages().size() == 1) {
			findViewById(R.id.product_view_scroll).setVisibility(View.GONE);
			findViewById(R.id.product_view_layout_marker).setVisibility(View.GONE);

			ImageView image = (ImageView) findViewById(R.id.product_view_single_product);
			ViewGroup.LayoutParams paramsLayout = image.getLayoutParams();
			paramsLayout.width = (displayWidth - PADDING);
			paramsLayout.height = (displayWidth - PADDING);
			image.setLayoutParams(paramsLayout);

			imageLoader.DisplayImage(product.getImages().get(0), image);

		} else {
			findViewById(R.id.product_view_layout_marker).setVisibility(View.VISIBLE);
			findViewById(R.id.product_view_single_product).setVisibility(View.GONE);

			// The row height is set to the image side so the scroll view fits the square images
			// exactly.
			LinearLayout layoutRoot = (LinearLayout) findViewById(R.id.product_view_layout_scroll_product);
			ViewGroup.LayoutParams paramsLayoutRoot = layoutRoot.getLayoutParams();
			paramsLayoutRoot.height = (displayWidth - PADDING);
			layoutRoot.setLayoutParams(paramsLayoutRoot);

			for (int count = 0; count < product.getImages().size(); count += 1) {

				// Each image gets a fixed square; on a 1080 px screen that is 1060 x 1060. FIT_XY
				// stretches the bitmap to fill it.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(displayWidth - PADDING, displayWidth - PADDING);
				ImageView imageProduct = new ImageView(this, null);

				imageProduct.setLayoutParams(params);
				imageProduct.setScaleType(ImageView.ScaleType.FIT_XY);
				imageProduct.setAdjustViewBounds(true);

				imageLoader.DisplayImage(product.getImages().get(count), imageProduct);
				layoutRoot.addView(imageProduct);
			}

			// Markers are built after the images, one per image, so both lists line up by index.
			loadImageMarker();
		}
	}

	private void loadImageMarker() {

		listViewMarkerProductsImage = new ArrayList<ImageView>();

		for (int count = 0; count < product.getImages().size(); count += 1) {
			ImageView image = new ImageView(this);
			ViewGroup.LayoutParams paramsLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			image.setLayoutParams(paramsLayout);
			image.setPadding(2, 0, 2, 0);

			((LinearLayout) findViewById(R.id.product_view_layout_marker)).addView(image);

			// The list keeps the view returned by HelperImage.convertImage for each marker, and
			// that is the view whose alpha changes later.
			listViewMarkerProductsImage.add(HelperImage.convertImage(image, null));
		}

		// All markers are dimmed and the first one highlighted, since the row starts at the first
		// image; index 0 exists because this runs only with two or more images.
		for (ImageView marker : listViewMarkerProductsImage) {
			marker.setAlpha(ConstantsApp.ALPHA_NOT_SELECT);
		}

		listViewMarkerProductsImage.get(0).setAlpha(ConstantsApp.ALPHA_SELECT);
	}

	private void getDiplayWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels; // Largura absoluta(pixels) da tela
	}

	/**
	 * Runs only after the API returns the full product. It makes the main layout visible, builds
	 * the images, loads fonts, styles the views and finally fills the title and price.
	 */
	private void setInformation() {
		findViewById(R.id.activity_product_main_layout).setVisibility(View.VISIBLE);
		setImagesProduct();

		/******************************************
		 * Fonte
		 *******************************************/
		fontLight = Typeface.createFromAsset(getAssets(), "Roboto-LightItalic.ttf");
		fontMedium = Typeface.createFromAsset(getAssets(), "Roboto-MediumItalic.ttf");
		gothamFontItalic = Typeface.createFromAsset(getAssets(), "Gotham-LightItalic.otf");

		/******************************************
		 * Title
		 *******************************************/
		title = (TextView) findViewById(R.id.product_view_title);
		title.setTypeface(fontLight);

		/******************************************
		 * Valor
		 *******************************************/
		priceNew = (TextView) findViewById(R.id.product_view_price_new);
		priceNew.setTypeface(fontMedium, Typeface.BOLD);
		priceNew.setTextColor(StoreConfig.getStoreColor());

		/******************************************
		 * Valor Antigo
		 *******************************************/
		priceOlder = (TextView) findViewById(R.id.product_view_price_old);
		priceOlder.setTypeface(fontLight);
		// The strike-through flag is ORed into the existing paint flags, so the old price always
		// shows crossed out.
		priceOlder.setPaintFlags(priceOlder.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		/******************************************
		 * Botão de Descrição
		 *******************************************/
		buttonProductDescription = (Button) findViewById(R.id.product_view_button_description);
		buttonProductDescription.setOnClickListener(this);

		/******************************************
		 * Botão Adicionar
		 *******************************************/
		btnAddCart = (Button) findViewById(R.id.product_view_button_cart);
		btnAddCart.setBackgroundColor(StoreConfig.getStoreColor());
		btnAddCart.setOnClickListener(this);
		btnAddCart.setVisibility(View.VISIBLE);

		title.setText(product.getName());
		// The spinner starts at position 0, so the first variation's prices are shown first. A
		// variation with neither price falls back to the product's own prices, the same rule
		// onItemSelected applies.
		if (product.getOption() != null) {
			setProductsOptions();

			Variation variation = product.getOption().getVariations().get(0);

			if (variation.getPrice() == null && variation.getSpecialPrice() == null) {
				setupPrice(product.getPrice(), product.getSpecialPrice());
			} else {
				setupPrice(variation.getPrice(), variation.getSpecialPrice());
			}

		} else {
			setupPrice(product.getPrice(), product.getSpecialPrice());
		}
	}

	/**
	 * A non-empty special price becomes the new price, and the regular price, if present, is shown
	 * struck through as the old price. Otherwise the regular price is shown alone. Example: price
	 * "100", special "80" shows 80 with 100 struck through. A chosen price of zero means on
	 * request: the button and price show that text instead and onRequest becomes true.
	 */
	private void setupPrice(String price, String specialPrice) {

		String onRequestText = getResources().getString(R.string.on_request);

		if (specialPrice != null && !specialPrice.equals("")) {
			// A variation may have a special price and no regular price; then no old price shows.
			Double dPrice = price != null ? Double.parseDouble(price) : null;
			Double dSpecialPrice = Double.parseDouble(specialPrice);

			// The boxed Double is unboxed here, so only an exact 0 counts as on request.
			if (dSpecialPrice == 0) {

				btnAddCart.setText(onRequestText);
				priceNew.setText(onRequestText);
				onRequest = true;

			} else {
				btnAddCart.setText(getResources().getString(R.string.want));
				priceNew.setText(HelperText.convertFloatToMoneyFormat(dSpecialPrice));
				onRequest = false;
			}

			priceOlder.setText(dPrice != null ? HelperText.convertFloatToMoneyFormat(dPrice) : "");
			priceOlder.setVisibility(View.VISIBLE);

		} else {
			// With no special price the regular price is parsed directly, so it must be a number
			// string.
			Double dPrice = Double.parseDouble(price);

			if (dPrice == 0) {
				btnAddCart.setText(onRequestText);
				priceNew.setText(onRequestText);
				onRequest = true;

			} else {
				btnAddCart.setText(getResources().getString(R.string.want));
				priceNew.setText(HelperText.convertFloatToMoneyFormat(dPrice));
				onRequest = false;
			}

			// Hidden in this branch; the special-price branch shows it again.
			priceOlder.setVisibility(View.GONE);
		}
	}

	/**
	 * The spinner entries are the variation values in variation order, so a spinner position
	 * indexes getVariations() directly.
	 */
	private void setProductsOptions() {
		/*
		 * Spinner de opções de produtos
		 */
		((TextView) findViewById(R.id.product_view_option_title)).setTypeface(gothamFontItalic);
		((TextView) findViewById(R.id.product_view_option_title)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.product_view_option_title)).setText(product.getOption().getName());

		String[] options = new String[product.getOption().getVariations().size()];

		for (int count = 0; count < product.getOption().getVariations().size(); count += 1) {
			options[count] = product.getOption().getVariations().get(count).getValue();
		}

		SpinnerAdapter adapter = new SpinnerAdapter(this, options, gothamFontItalic);

		productOptions = (Spinner) findViewById(R.id.product_view_option_spinner);
		productOptions.setVisibility(View.VISIBLE);
		productOptions.setAdapter(adapter);
		// Each selection reruns setupPrice with the chosen variation's prices, so both the price
		// text and onRequest follow the spinner.
		productOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Variation variation = product.getOption().getVariations().get(position);

				if (variation.getPrice() == null && variation.getSpecialPrice() == null) {
					setupPrice(product.getPrice(), product.getSpecialPrice());
				} else {
					setupPrice(variation.getPrice(), variation.getSpecialPrice());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the slide-right animation to the screen being closed.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View view) {
		// Only two views register this listener; any click other than the description button comes
		// from the cart button, whose action depends on onRequest.
		if (view == buttonProductDescription) {
			callProductDescription();

		} else if (onRequest) {
			onRequestPopup();

		} else {
			getProductQuantity();
		}
	}

	/**
	 * The message names the store's first email if it has any, else its first phone, else it is
	 * the plain on-request text.
	 */
	private void onRequestPopup() {
		String message;
		
		if(StoreConfig.getStore().getEmails() != null && StoreConfig.getStore().getEmails().size() > 0) {
			Email email = StoreConfig.getStore().getEmails().get(0);
			message = String.format("%s através do email %s", getResources().getString(R.string.on_request_message), email.getEmail());
			
		} else if(StoreConfig.getStore().getPhones() != null && StoreConfig.getStore().getPhones().size() > 0){
			Phones phone = StoreConfig.getStore().getPhones().get(0);
			message = String.format("%s através do telefone %s", getResources().getString(R.string.on_request_message), phone.getFullNumber());
		
		} else {
			message = getResources().getString(R.string.on_request_message);
		}
		
		Dialogs.dialogMessage(this, message);
		
	}

	private void callProductDescription() {
		Intent intent = new Intent(this, ProductDescriptionActivity.class);
		Bundle arguments = new Bundle();
		arguments.putSerializable("product", product);
		intent.putExtras(arguments);
		startActivity(intent);
		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}

	/**
	 * The quantity dialog posts the chosen quantity as a String in msg.obj. The handler runs on
	 * the main looper, and login state is checked at the moment the quantity arrives.
	 */
	private void getProductQuantity() {
		Dialogs.getProductQuantity(this, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String quantity = (String) msg.obj;

				if (ServiceStorageUser.getInstance().userIsLogged(ProductActivity.this)) {
					addProductOnCart(quantity);
				} else {
					callLoginAccount(quantity);
				}

				super.handleMessage(msg);
			}
		});
	}

	/**
	 * Builds the same cart item that addProductOnCart would send and passes it, wrapped in a
	 * PurchasedProduct, to the login screen. Then this screen closes. Integer.parseInt needs the
	 * quantity to be a whole-number string.
	 */
	private void callLoginAccount(String quantity) {

		Intent intent = new Intent(ProductActivity.this, LoginAccountActivity.class);
		Bundle arguments = new Bundle();

		PurchasedProduct purchasedProduct = new PurchasedProduct();
		ProductCart productCart = new ProductCart();
		productCart.setDescription(product.getDescription());

		Variation variation = null;

		if (product.getOption() != null) {
			// The copied Option carries only the selected variation, not the product's full list.
			Option option = new Option();
			option.setId(product.getOption().getId());
			option.setName(product.getOption().getName());
			option.setRequired(product.getOption().isRequired());
			variation = product.getOption().getVariations().get(productOptions.getSelectedItemPosition());
			option.addVariations(variation);
			productCart.setOption(option);
		}

		productCart.setImages(product.getImages());

		// The variation price wins here, the same rule the page and addProductOnCart use.
		if (variation != null) {
			if (variation.getPrice() == null && variation.getSpecialPrice() == null) {
				productCart.setPrice(product.getPrice());
				productCart.setSpecialPrice(product.getSpecialPrice());
			} else {
				productCart.setPrice(variation.getPrice());
				productCart.setSpecialPrice(variation.getSpecialPrice());
			}
		} else {
			productCart.setPrice(product.getPrice());
			productCart.setSpecialPrice(product.getSpecialPrice());
		}

		productCart.setId(product.getId());
		productCart.setQuantity(Integer.parseInt(quantity));

		purchasedProduct.setProduct(productCart);
		purchasedProduct.setQuantity(quantity);

		arguments.putSerializable("purchasedProduct", purchasedProduct);

		intent.putExtras(arguments);
		startActivity(intent);
		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
		finish();
	}
	
	@SuppressLint("HandlerLeak")
	private void addProductOnCart(String quantity) {
		dialog = ProgressDialog.show(ProductActivity.this, "", "Aguarde por favor...");
		ArrayList<ProductCart> products = new ArrayList<ProductCart>();
		ProductCart productCart = new ProductCart();
		productCart.setDescription(product.getDescription());
		Variation variation = null;

		if (product.getOption() != null) {
			Option option = new Option();
			option.setId(product.getOption().getId());
			option.setName(product.getOption().getName());
			option.setRequired(product.getOption().isRequired());
			variation = product.getOption().getVariations().get(productOptions.getSelectedItemPosition());
			option.addVariations(variation);
			productCart.setOption(option);
		}

		productCart.setImages(product.getImages());
		// The selected variation's own prices win, as on the page and for a guest.
		if (variation != null && (variation.getPrice() != null || variation.getSpecialPrice() != null)) {
			productCart.setPrice(variation.getPrice());
			productCart.setSpecialPrice(variation.getSpecialPrice());
		} else {
			productCart.setPrice(product.getPrice());
			productCart.setSpecialPrice(product.getSpecialPrice());
		}
		productCart.setId(product.getId());
		productCart.setQuantity(Integer.parseInt(quantity));

		products.add(productCart);

		// The add-to-cart event is recorded before the request, so it is counted even when the
		// insert fails.
		GlobalEventTracker.getInstance().productAddedToCart(ProductActivity.this, product);

		ServiceApiMapper.getApi(ProductActivity.this).insertProductsOnCart(products, new ConvertResponseListener() {

			@Override
			public void onConversionSuccess() {
				dialog.dismiss();
				onSuccessAdd();
			}

			@Override
			public void onConversionError(String message) {
				dialog.dismiss();
				Dialogs.dialogMessage(ProductActivity.this, message);
			}

			@Override
			public void onConnectionError(String message) {
				dialog.dismiss();
				Dialogs.connectionError(ProductActivity.this);
			}
		});
	}

	/**
	 * A choice result of 0 opens the cart; any other result leaves through onBackPressed with its
	 * slide animation.
	 */
	private void onSuccessAdd() {
		String message = "Produto adicionado com sucesso!\n Deseja ir ao seu carrinho?";

		Dialogs.dialogMessageWithChoice(ProductActivity.this, message, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					openCartActivity();
				} else {
					onBackPressed();
				}
				super.handleMessage(msg);
			}
		});
	}

	private void openCartActivity() {
		Intent intent = new Intent(ProductActivity.this, CartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
		// Closing here means going back from the cart does not return to this product.
		finish();
	}
	

	/**
	 * Converts the x offset to the index of the visible image, using a step of displayWidth - 2 *
	 * PADDING, and highlights only that marker. The size check skips any index with no marker.
	 */
	@Override
	public void onScrollChanged(ObservableHorizontalScrollView scrollView, int PosX, int PosY, int PosOldX, int PosOldY) {
		if (scrollView == scrollViewImages) {
			int index = scrollViewImages.visibleChidren(PosX, ((displayWidth - (PADDING * 2))), (displayWidth), product.getImages().size());
			if (index < listViewMarkerProductsImage.size()) {
				for (ImageView marker : listViewMarkerProductsImage) {
					marker.setAlpha(ConstantsApp.ALPHA_NOT_SELECT);
				}

				listViewMarkerProductsImage.get(index).setAlpha(ConstantsApp.ALPHA_SELECT);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// After loading, this is the full product from the API, so a recreated activity requests
		// it again from that copy.
		outState.putSerializable("product", product);

		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Both error callbacks only close the dialog and show the connection error; setInformation
	 * never runs, so the product details stay unfilled.
	 */
	@Override
	public void onConnectionError(String message) {
		dialog.dismiss();
		Dialogs.connectionError(ProductActivity.this);
	}

	@Override
	public void onConversionError(String message) {
		dialog.dismiss();
		Dialogs.connectionError(ProductActivity.this);
	}

	@Override
	public void onConversionSuccess(Object response) {
		dialog.dismiss();
		product = (Product) response;
		setInformation();
	}
}
