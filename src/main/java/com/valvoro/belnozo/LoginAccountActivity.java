/*
 * Login screen reached with a product to buy (extra "purchasedProduct") or from the cart (extra
 * "isCart"). The continue button or Enter in the password field runs checkInformations, which
 * validates email and password and then calls loginAccount; each network call is covered by the
 * shared progress dialog. After a successful login goToNextStep takes one path: add the pending
 * product to the cart and ask whether to open it, open the cart, or behave like back. The
 * create-account link forwards the same extras to LoginCreateAccountActivity and finishes this
 * screen. Any failure while setting the title or building the view sends the user to the launcher.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.lanvabex.eventtracker.GlobalEventTracker;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.PurchasedProduct;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class LoginAccountActivity extends ModelActivity implements View.OnClickListener {

	private ProgressDialog dialog;
	private TextView textTitle,createAccount,textforgotPassword,continueButtonText;
	private EditText email,password;
	private View continueButton;
	/**
	 * False when the extra is absent, both from getBoolean's default and because a missing Bundle
	 * leaves the field untouched.
	 */
	private boolean isCart;
	
	private Typeface gothamFontItalic,robotoFont, robotoFontLight;

	/**
	 * Null when no product was passed; null selects the generic title, skips the cart insert and
	 * makes back simply finish.
	 */
	public PurchasedProduct purchasedProduct;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

		setContentView(R.layout.activity_login_account);
		
		try{
			// A missing or wrong extra is swallowed and leaves purchasedProduct null.
			purchasedProduct = (PurchasedProduct) getIntent().getExtras().getSerializable("purchasedProduct");
		}catch(Exception e){  }
		try{
			isCart = getIntent().getExtras().getBoolean("isCart");
		}catch(Exception e){  }
		
		try{
			// With a product the action bar shows its name, otherwise a fixed prompt.
			if(purchasedProduct == null) {
				setActionBar("Informe seus dados");
			}else{
				setActionBar(purchasedProduct.getProduct().getName());
			}
			setupView();
		}catch(Exception e){
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
		}
		
	}

	@Override
	protected void onStart() {
		HelperAnalytics.sendApplicationScreenView(this, "android_signup_login");
		super.onStart();
	}

	private void setupView()
	{
		gothamFontItalic = Typeface.createFromAsset(getAssets(), "Gotham-LightItalic.otf");
		robotoFontLight = Typeface.createFromAsset(getAssets(), "Roboto-LightItalic.ttf");
		robotoFont = Typeface.createFromAsset(getAssets(), "Roboto-MediumItalic.ttf");
		
		email = (EditText)findViewById(R.id.activity_flow_login_step_2_email);
		password = (EditText)findViewById(R.id.activity_flow_login_step_2_password);
		
		textTitle = (TextView)findViewById(R.id.activity_flow_login_step_2_title_1);
		createAccount = (TextView)findViewById(R.id.activity_flow_login_step_2_title_2);
		textforgotPassword = (TextView) findViewById(R.id.activity_flow_login_step_2_forget);
		continueButtonText = (TextView) findViewById(R.id.activity_flow_login_step_2_button_title);
		
		continueButton = findViewById(R.id.activity_flow_login_step_2_button);
		
		continueButton.setBackgroundColor(StoreConfig.getStoreColor());
		
		textTitle.setTypeface(robotoFontLight);
		createAccount.setTypeface(robotoFontLight);
		textforgotPassword.setTypeface(robotoFontLight);
		
		continueButtonText.setTypeface(robotoFont);
		
		SpannableString content = new SpannableString(textforgotPassword.getText());
		// Underlines the whole forgot-password label text.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		textforgotPassword.setText(content);
		
		
		SpannableString contenCreateAccount = new SpannableString(createAccount.getText());
		// The underline runs from index 24 to the end; if the layout text is shorter than 24
		// characters setSpan throws IndexOutOfBoundsException, which the onCreate catch turns into
		// the launcher redirect.
		contenCreateAccount.setSpan(new UnderlineSpan(), 24, contenCreateAccount.length(), 0);
		createAccount.setText(contenCreateAccount);
		
		if (StoreConfig.getStore().getName() != null) {
			textTitle.setText("Por favor informe a os dados da sua conta na " + StoreConfig.getStore().getName());
			SpannableString boldString = new SpannableString(textTitle.getText());
			// The span covers only the trailing store name: it starts at total length minus name
			// length, so a 49-character text ending in a 4-character name enlarges characters 45
			// to 49 by 1.5.
			boldString.setSpan(new RelativeSizeSpan(1.50f), boldString.length() - StoreConfig.getStore().getName().length(), boldString.length(), 0);
			textTitle.setText(boldString);
		}else {
			textTitle.setText("Por favor informe a os dados da sua conta");
		}
		
		textforgotPassword.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		createAccount.setOnClickListener(this);
		
		email.setTypeface(gothamFontItalic);
		password.setTypeface(gothamFontItalic);
		
		// Enter in the password field validates and logs in like the continue button; returning
		// false lets the field also handle the key.
		password.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					checkInformations();
				}
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		
		// With a pending product, back reopens that product's page; otherwise it only finishes
		// this screen.
		if (purchasedProduct != null) {
			Intent intentHome = new Intent(this, ProductActivity.class);
			
			Bundle arguments = new Bundle();
			arguments.putSerializable("product", purchasedProduct.getProduct());
			
			intentHome.putExtras(arguments);
			startActivity(intentHome);
		}
		
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void checkInformations(){

		// Email and password are checked and sent exactly as typed, without trimming; each check
		// stops at the first failure with its own message.
		if (!HelperText.isValidEmail(email.getText().toString())) {
			Dialogs.dialogMessage(this, "Favor inserir um email v\u00e1lido");
			return;
		}

		if (!HelperText.isValidPassword(password.getText().toString())) {
			Dialogs.dialogMessage(this, "Favor inserir uma senha que contenha no m\u00ednimo 3 digitos e no m\u00e1ximo 32");
			return;
		}

		loginAccount();
	}

	@Override
	public void onClick(View v) {
		if(v == continueButton){
			checkInformations();
		}else if (v == createAccount) {
			callCreateAccount();
		}
	}

	private void callCreateAccount(){

		// purchasedProduct is forwarded only when present, isCart always, so the next screen sees
		// the same extras this one got.
		Intent createUserActivity = new Intent(this, LoginCreateAccountActivity.class);
		Bundle arguments = new Bundle();

		if(purchasedProduct != null)
			arguments.putSerializable("purchasedProduct", purchasedProduct);
		arguments.putBoolean("isCart", isCart);

		createUserActivity.putExtras(arguments);
		startActivity(createUserActivity);
		finish();

		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}


	@SuppressLint("HandlerLeak")
	private void loginAccount()
	{
		// Stored in the field so the listener callbacks below can dismiss it.
		dialog = ProgressDialog.show(this, "" , "Aguarde por favor...");

		User newUser = new User();

		newUser.setEmail(email.getText().toString());
		newUser.setPassword(password.getText().toString());

		// Every callback dismisses the dialog first; a conversion error shows the message string
		// it receives, a connection error the generic dialog.
		ServiceApiMapper.getApi(this).loginUser(newUser, new ConvertResponseListener() {

			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				Dialogs.connectionError(LoginAccountActivity.this);
			}

			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				Dialogs.dialogMessage(LoginAccountActivity.this, arg0);
			}

			@Override
			public void onConversionSuccess() {
				dialog.dismiss();
				goToNextStep();
			}
		});
	}

	/**
	 * A pending product wins over isCart; with neither, onBackPressed just finishes because
	 * purchasedProduct is null.
	 */
	private void goToNextStep(){
		if (purchasedProduct != null) {
			//Existe um produto para ser adicionado no carrinho
			addProductOnCart();

		} else if(isCart) {
			//Nao tem produto a ser adicionado, volta para o carrinho
			openCartActivity();

		} else {
			//Nao tem nada a ser feito
			onBackPressed();
		}
	}
	
	/**
	 * Copies the purchased product's fields into a one-item ProductCart list and sends it as a
	 * cart insert, reusing the dialog field for a new progress dialog.
	 */
	@SuppressLint("HandlerLeak")
	private void addProductOnCart(){
		dialog = ProgressDialog.show(this, "" , "Aguarde por favor...");
		
		ArrayList<ProductCart> newlistOfProducts = new ArrayList<ProductCart>();
		ProductCart convertPurchasedToProdctCart = new ProductCart();
		
		convertPurchasedToProdctCart.setDescription(purchasedProduct.getProduct().getDescription());
		convertPurchasedToProdctCart.setOption(purchasedProduct.getProduct().getOption());
		convertPurchasedToProdctCart.setImages(purchasedProduct.getProduct().getImages());
		convertPurchasedToProdctCart.setPrice(purchasedProduct.getProduct().getPrice());
		convertPurchasedToProdctCart.setSpecialPrice(purchasedProduct.getProduct().getSpecialPrice());
		
		convertPurchasedToProdctCart.setId(purchasedProduct.getProduct().getId());
		// Quantity is kept as a String and parsed here; a non-numeric value throws
		// NumberFormatException inside the login success callback.
		convertPurchasedToProdctCart.setQuantity(Integer.parseInt(purchasedProduct.getQuantity()));
		
		newlistOfProducts.add(convertPurchasedToProdctCart);
		
		// The add-to-cart event is recorded before the insert request, so it is logged whatever
		// the request's outcome.
		GlobalEventTracker.getInstance().productAddedToCart(LoginAccountActivity.this, purchasedProduct.getProduct());
		ServiceApiMapper.getApi(this).insertProductsOnCart(newlistOfProducts,new ConvertResponseListener() {

			@Override
			public void onConversionSuccess() {
				dialog.dismiss();
				
				onSuccessAdd();
			}
			
			@Override
			public void onConnectionError(String arg0) {
				LoginAccountActivity.this.dialog.dismiss();
				Dialogs.connectionError(LoginAccountActivity.this);
			}

			@Override
			public void onConversionError(String arg0) {
				LoginAccountActivity.this.dialog.dismiss();
				Dialogs.dialogMessage(LoginAccountActivity.this, arg0);
				
			}

		});
		
	}
	
	@SuppressLint("HandlerLeak")
	private void onSuccessAdd(){
		// The choice dialog reports the answer in msg.what: 0 opens the cart, any other value
		// closes this screen with a slide to the right.
		Dialogs.dialogMessageWithChoice(this, "Produto adicionado com sucesso!!\n Deseja ir ao seu carrinho?", new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0)
					openCartActivity();
				else{
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
					
				super.handleMessage(msg);
			}
			
		});
	}
	
	/**
	 * The cart is opened as a new activity and login finishes, so back from the cart does not
	 * return here.
	 */
	private void openCartActivity(){
		Intent intent = new Intent(this, CartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
		finish();
	}
}
