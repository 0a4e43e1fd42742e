/*
 * Collects a new customer's sign-up data, checks it locally and sends it to the platform API as a
 * User, then routes on from the result. onCreate reads two optional extras, a PurchasedProduct and
 * an isCart flag, and these decide the next step. With a product, account creation is followed by
 * adding that product to the cart and offering the cart. With isCart the cart opens directly;
 * otherwise the screen simply closes. Each server call shows a progress dialog that every listener
 * branch dismisses before acting, and Back leads to the login screen carrying the same extras.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.valvoro.belnozo.Util.MaskedWatcher;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.PurchasedProduct;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class LoginCreateAccountActivity extends ModelActivity implements View.OnClickListener {

	private EditText emailUser;
	private EditText emailConfirmation;
	private EditText firstName;
	private EditText lastName;
	private EditText phone;
	private EditText password;
	private EditText passwordConfirmation;
	private EditText personalID;
	private EditText personalRg;
	private View continueButton;
	private TextView titlePage;
	private TextView titleName;
	private TextView titlePhone;
	private TextView titlePassword;
	private TextView titleButton;
	private TextView titlePersonalId;
	private Typeface robotoFont;
	private Typeface robotoFontLight;
	private Typeface gothamFontItalic;
	private ProgressDialog dialog;
	private User user;
	/**
	 * Product chosen before sign-up, or null when the screen was opened without one; when it is
	 * non-null, goToNextStep adds it to the cart.
	 */
	public PurchasedProduct purchasedProduct;
	/**
	 * True when sign-up started from the cart, so success returns there; it stays false when the
	 * extra is absent.
	 */
	private boolean isCart;
	/**
	 * Both flags are set in setupView from the API settings, where any nonzero value means
	 * required; they decide which fields are shown and which fields isValidUser checks.
	 */
	private boolean idRequired;
	private boolean rgRequired;

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_login_create_account);
		try{
			// When the extras are missing this line throws, and the catch leaves purchasedProduct
			// null so the plain sign-up path is used.
			purchasedProduct = (PurchasedProduct) this.getIntent().getExtras().getSerializable("purchasedProduct");
		} catch(Exception e){}
		try{
			isCart = this.getIntent().getExtras().getBoolean("isCart");
		} catch (Exception e) {	}
		// Any failure while building the view, such as a view id not found in the layout, sends
		// the user back to the launcher and closes this screen.
		try{
			setActionBar("Informe seus dados");
			setupView();
		} catch(Exception e){
			e.printStackTrace();
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
		}
	}
	protected void onStart(){
		HelperAnalytics.sendApplicationScreenView(this, "android_signup_all_data");
		super.onStart();
	}
	
	private void setupView(){
	
		idRequired = ServiceApiMapper.getApi(this).cpfRequired()!=0;
		rgRequired = ServiceApiMapper.getApi(this).rgRequired()!=0;
		gothamFontItalic = Typeface.createFromAsset(getAssets(),"Gotham-LightItalic.otf");
		robotoFontLight = Typeface.createFromAsset(getAssets(),"Roboto-LightItalic.ttf");
		robotoFont = Typeface.createFromAsset(getAssets(),"Roboto-MediumItalic.ttf");
		
		
		emailUser = (EditText) findViewById(R.id.activity_flow_create_account_email);
		emailConfirmation = (EditText) findViewById(R.id.activity_flow_create_account_email_confirm);
		firstName = (EditText) findViewById(R.id.activity_flow_create_account_first_name);
		lastName = (EditText) findViewById(R.id.activity_flow_create_account_last_name);
		phone = (EditText) findViewById(R.id.activity_flow_create_account_phone);
		password = (EditText) findViewById(R.id.activity_flow_create_account_password);
		passwordConfirmation = (EditText) findViewById(R.id.activity_flow_create_account_password_confirmation);
		personalID = (EditText) findViewById(R.id.activity_flow_create_account_user_cpf);
		personalRg = (EditText) findViewById(R.id.activity_flow_create_account_user_rg);
		titlePage= (TextView) findViewById(R.id.activity_flow_create_account_title);
		titleName= (TextView) findViewById(R.id.activity_flow_create_account_name_title);
		titlePhone= (TextView) findViewById(R.id.activity_flow_create_account_phone_title);
		titlePassword= (TextView) findViewById(R.id.activity_flow_create_account_password_title);
		titleButton= (TextView) findViewById(R.id.activity_flow_create_account_button_title);
		titlePersonalId= (TextView) findViewById(R.id.activity_flow_create_account_cpf_title);
		continueButton = findViewById(R.id.activity_flow_create_account_button);
		
		emailUser.setTypeface(gothamFontItalic);
		emailConfirmation.setTypeface(gothamFontItalic);
		firstName.setTypeface(gothamFontItalic);
		lastName.setTypeface(gothamFontItalic);
		phone.setTypeface(gothamFontItalic);
		password.setTypeface(gothamFontItalic);
		passwordConfirmation.setTypeface(gothamFontItalic);
		personalID.setTypeface(gothamFontItalic);
		personalRg.setTypeface(gothamFontItalic);
		titlePage.setTypeface(robotoFontLight);
		titleName.setTypeface(robotoFontLight);
		titlePhone.setTypeface(robotoFontLight);
		titlePassword.setTypeface(robotoFontLight);
		titleButton.setTypeface(robotoFont);
		titlePersonalId.setTypeface(robotoFontLight);
		continueButton.setBackgroundColor(StoreConfig.getStoreColor());
		
		continueButton.setOnClickListener(this);
		// These mask patterns match the cleanup in createAccount, which strips the parentheses
		// from the phone and the dots and hyphen from the CPF.
		phone.addTextChangedListener(new MaskedWatcher("(##)#########", phone));
		personalID.addTextChangedListener(new MaskedWatcher("###.###.###-##", personalID));
		
		// With neither document required, the shared title is hidden. With exactly one required,
		// the title is switched to name that document and the other field's container is hidden.
		// With both required, the layout's title and both fields are left as they are.
		if(!idRequired&&!rgRequired){
			titlePersonalId.setVisibility(View.GONE);
		}
		
		if(!idRequired){
			titlePersonalId.setText(getResources().getString(R.string.personal_Id_rg));
			(this.findViewById(R.id.create_account_user_cpf_container)).setVisibility(View.GONE);
		}
		if(!rgRequired){
			titlePersonalId.setText(getResources().getString(R.string.personal_Id_cpf));
			(this.findViewById(R.id.create_account_user_rg_container)).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		if(v == continueButton){
			if(isValidUser()){
				createAccount();
			}
		}
	}
	
	/**
	 * Runs the checks in order and stops at the first failure, showing its message in a dialog;
	 * only when every check passes does onClick call createAccount. Emails are compared before
	 * their format is checked, and passwords before their length, so a mismatch is reported first.
	 */
	private boolean isValidUser(){
		
		if(!emailConfirmation.getText().toString().equals(emailUser.getText().toString())){
			
			Dialogs.dialogMessage(this, "Os emails diferem");
			return false;
		}
		else if(!HelperText.isValidEmail(emailConfirmation.getEditableText().toString())){
			Dialogs.dialogMessage(this, "Email inválido");
			return false;
		}
		else if((personalID.getText().toString().length()!=14)&&idRequired){
			Dialogs.dialogMessage(this, "CPF inválido");
			return false;
		}
		else if((personalRg.getText().toString().length()==0)&&rgRequired){
			Dialogs.dialogMessage(this, "RG inválido");
			return false;
		}
		else if(firstName.getText().toString().length()==0){
			Dialogs.dialogMessage(this, "Primeiro nome inválido");
			return false;
		}
		else if(lastName.getText().toString().length()==0){
			Dialogs.dialogMessage(this, "Sobre nome inválido");
			return false;
		}
		else if(!HelperText.isValidPhone(phone.getEditableText().toString())){
			Dialogs.dialogMessage(this, "Telefone inválido");
			return false;
		}
		else if(!(password.getText().toString().equals(passwordConfirmation.getText().toString()))){
			Dialogs.dialogMessage(this, "As senhas diferem");
			return false;
		}
		else if(!HelperText.isValidPassword(passwordConfirmation.getEditableText().toString())){
			Dialogs.dialogMessage(this, "Favor inserir uma senha que contenha no mínimo 4 digitos e no máximo 20");
			return false;
		}
		return true;
	}
	
	@SuppressLint("HandlerLeak")
	private void createAccount(){
		dialog = ProgressDialog.show(this,"","Aguarde por favor...");
		user = new User();
		user.setEmail(emailUser.getText().toString());
		user.setName(firstName.getText().toString()+" "+lastName.getText().toString());
		// A phone typed as (11)987654321 is sent as 11987654321 and a CPF of 123.456.789-09 as
		// 12345678909, while the RG is sent as typed.
		user.setPhone(phone.getText().toString().replace("(", "").replace(")", ""));
		user.setPassword(password.getText().toString());
		user.setPersonalID(personalID.getText().toString().replace(".", "").replace("-", ""));
		user.setPersonalRg(personalRg.getText().toString());
		// On success goToNextStep continues; a server rejection shows the returned message, while
		// a connection failure shows the generic connection error and leaves the form filled in.
		ServiceApiMapper.getApi(this).createUser(user, new ConvertResponseListener() {
			
			@Override
			public void onConversionSuccess() {
				dialog.dismiss();
				goToNextStep();				
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				Dialogs.dialogMessage(LoginCreateAccountActivity.this, arg0);				
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				Dialogs.connectionError(LoginCreateAccountActivity.this);
			}
		});
		
	}
	
	/**
	 * The product takes priority over the cart flag: when both are set the product is added and
	 * the cart is then offered rather than opened directly.
	 */
	private void goToNextStep(){
		if(purchasedProduct!=null){
			addProductOnCart();
		} else{
			if(isCart){
				openCartActivity();
			}else{
				this.finish();
				this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void addProductOnCart(){
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		ArrayList<ProductCart> products = new ArrayList<ProductCart>();
		ProductCart product = new ProductCart();
		product.setDescription(purchasedProduct.getProduct().getDescription());
		product.setOption(purchasedProduct.getProduct().getOption());
		product.setImages(purchasedProduct.getProduct().getImages());
		product.setPrice(purchasedProduct.getProduct().getPrice());
		product.setSpecialPrice(purchasedProduct.getProduct().getSpecialPrice());
		product.setId(purchasedProduct.getProduct().getId());
		product.setQuantity(Integer.parseInt(purchasedProduct.getQuantity()));
		products.add(product);
		// The add-to-cart event is tracked before the server call, so it is recorded even when the
		// insert later fails.
		GlobalEventTracker.getInstance().productAddedToCart(this,
				(purchasedProduct.getProduct()));
		ServiceApiMapper.getApi(this).insertProductsOnCart(products, new ConvertResponseListener() {
			
			@Override
			public void onConversionSuccess() {
				dialog.dismiss();
				onSuccessAdd();				
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				Dialogs.dialogMessage(LoginCreateAccountActivity.this, arg0);				
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				Dialogs.connectionError(LoginCreateAccountActivity.this);				
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private void onSuccessAdd(){
		Dialogs.dialogMessageWithChoice(LoginCreateAccountActivity.this, "Produto adicionado com sucesso!!\n Deseja ir ao seu carrinho?", new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what==0){
					openCartActivity();
				}else{
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
				super.handleMessage(msg);
			};
		});
	}
	
	/**
	 * Starts the cart and finishes this screen, so Back from the cart does not return to the
	 * sign-up form.
	 */
	private void openCartActivity(){
		Intent intent = new Intent(LoginCreateAccountActivity.this,CartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back returns to the login screen, passing the pending product and the cart flag along so
		// neither is lost.
		Intent intent = new Intent(this,LoginAccountActivity.class);
		if(purchasedProduct!=null){
			Bundle arguments = new Bundle();
			arguments.putSerializable("purchasedProduct", purchasedProduct);
			intent.putExtras(arguments);
		}
		intent.putExtra("isCart", isCart);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
