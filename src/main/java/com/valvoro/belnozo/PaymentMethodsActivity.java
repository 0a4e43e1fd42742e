/*
 * Lists the payment methods offered by the platform API and submits the one the user taps.
 * onCreate sets the title, starts the fetch behind a progress dialog and then finds the list
 * container. The fetch listener fills paymentsMethods and inflates one row per method into that
 * container. Each row's tag holds its list index, which onClick turns back into the method sent by
 * choicePaymentMethods, and acceptance moves on to ConfirmActivity. paymentsMethods is shared by
 * the fetch listener and the click path, so rows exist to be tapped only after it is filled.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.plataformmodels.PaymentMethod;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class PaymentMethodsActivity extends ModelActivity implements View.OnClickListener {

	private ArrayList<PaymentMethod> paymentsMethods;
	private ProgressDialog dialog;
	private Typeface robotoFontLight;
	private LinearLayout layoutRoot;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_payment_methods);
		try{
			setActionBar("Selecione o método de pagamento");
			getPaymentMethods();
			setupView();
		} catch(Exception e){
			finish();
		}
	}
	
	protected void onStart(){
		HelperAnalytics.sendApplicationScreenView(this, "android_payment_method_select");
		super.onStart();
	}
	
	@SuppressLint("HandlerLeak")
	private void getPaymentMethods(){
		dialog = ProgressDialog.show(PaymentMethodsActivity.this,"","Aguarde por favor...");
		ServiceApiMapper.getApi(this).getPaymentsMethods(new ConvertListObjectListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onConversionSuccess(ArrayList<?> itens) {
				dialog.dismiss();
				paymentsMethods = (ArrayList<PaymentMethod>) itens;
				insertPaymentsMethods();
			
			}
			
			// Both failure branches of the fetch show the generic connection error; the server's
			// message is not displayed here.
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				Dialogs.connectionError(PaymentMethodsActivity.this);
				
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				Dialogs.connectionError(PaymentMethodsActivity.this);
				
			}
		});
	}
	
	private void setupView(){
		robotoFontLight = Typeface.createFromAsset(getAssets(),"Roboto-LightItalic.ttf");
		layoutRoot= ((LinearLayout)findViewById(R.id.activity_payment_list_itens));
	}
	
	private void insertPaymentsMethods(){
		// An empty list shows a dialog saying payment is not possible at the moment, and no rows
		// are added.
		if(paymentsMethods.size()==0){
			errorPaymentMethods();
			return;
		}
		for(int kk=0;kk<paymentsMethods.size();kk++){
			LayoutInflater inflate = getLayoutInflater();
            View convertView = inflate.inflate(R.layout.view_item_payment, layoutRoot,false);
            TextView paymentMethodText= (TextView) convertView.findViewById(R.id.view_item_payment_name_text);
            paymentMethodText.setTypeface(robotoFontLight);
            paymentMethodText.setText(paymentsMethods.get(kk).getName());
            // the tag holds the index of the payment method for onClick
            convertView.setTag(kk);
            convertView.setOnClickListener(this);
            layoutRoot.addView(convertView);
        }
	}
	
	public void errorPaymentMethods(){
		Dialogs.dialogMessage(PaymentMethodsActivity.this,"No momento não é possível efetuar o pagamento");
	}

	@Override
	public void onClick(View v) {
		// A tag of 2 becomes "2" through String.valueOf and then the int 2, selecting the third
		// fetched method.
		choicePaymentMethods(Integer.parseInt(String.valueOf(v.getTag())));
	}
	
	@SuppressLint("HandlerLeak")
	private void choicePaymentMethods(final int j){
		dialog = ProgressDialog.show(PaymentMethodsActivity.this,"","Aguarde por favor...");
		ServiceApiMapper.getApi(this).inserPaymentMethod(paymentsMethods.get(j), new ConvertResponseListener() {
			
			@Override
			public void onConversionSuccess() {
				dialog.dismiss();
				callConfirmActivity();
				
			}
			
			@Override
			public void onConversionError(String arg0) {
				dialog.dismiss();
				Dialogs.dialogMessage(PaymentMethodsActivity.this, arg0);
				
			}
			
			@Override
			public void onConnectionError(String arg0) {
				dialog.dismiss();
				Dialogs.connectionError(PaymentMethodsActivity.this);
				
			}
		});
	}
	
	/**
	 * Finishing after starting ConfirmActivity keeps this screen out of the back stack.
	 */
	private void callConfirmActivity(){
		Intent intent= new Intent(PaymentMethodsActivity.this,ConfirmActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}
	
	@Override
    public void onBackPressed() {
        startActivity(new Intent(this,ShippingMethodsActivity.class));
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.onBackPressed();
    }

}
