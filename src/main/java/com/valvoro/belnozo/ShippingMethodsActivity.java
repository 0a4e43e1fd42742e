/*
 * Runs the checkout step where a shipping method is chosen. On start it shows a progress dialog
 * and fetches the cart. If any product is physical it fetches the shipping methods and adds one
 * tappable row per method, showing its name and formatted cost. A cart with only virtual products
 * goes straight to payment. Tapping a row posts that method, then opens payment if the method
 * needs it; otherwise it posts a null payment method and opens confirmation. The single dialog
 * field is shared by these chained requests, and each ending path dismisses it.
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
import com.zenvolix.models.TrayProductCart;
import com.zenvolix.models.TrayShippingMethod;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.ShippingMethod;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class ShippingMethodsActivity extends ModelActivity implements View.OnClickListener
{
	/**
	 * Filled by getShippingMethods; each row's tag is an index into this list, so the list must
	 * not change while rows are shown.
	 */
	private ArrayList<ShippingMethod> shippingMethods;
	private LinearLayout layoutRoot;
	private Typeface robotoFontLight;
	/**
	 * Reassigned by getCart and insertShippingAddress; callbacks always dismiss whichever dialog
	 * was shown last.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");		
		setContentView(R.layout.activity_shipping_methods);	
		// Any exception while setting up the action bar, starting the request or binding views
		// closes the screen.
		try
		{		
			setActionBar("Selecione o método de entrega");
			getCart();
			setupView();
		}
		catch (Exception e)
		{
			finish();			
		}		
	}
	
	@Override
	protected void onStart() 
	{
		HelperAnalytics.sendApplicationScreenView(this, "android_shipping_method_select");	
		super.onStart();
	}
	
	private void getCart()
	{
		// This dialog stays open through both the cart request and the shipping request; only the
		// final callback of the chain dismisses it.
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		ServiceApiMapper.getApi(this).getCart(new ConvertObjectListener() 
		{			
			@Override
			public void onConversionSuccess(Object object) 
			{				
				// Only a cart with at least one physical product needs a shipping method.
				if(cartHasPhysicalProducts((Cart) object))
				{
					getShippingMethods();
				}				
				else
				{
					dialog.dismiss();					
					callPaymentsActivity();
				}
			}
			
			@Override
			public void onConversionError(String error) 
			{
				dialog.dismiss();
				Dialogs.connectionError(ShippingMethodsActivity.this);				
			}
			
			@Override
			public void onConnectionError(String error) 
			{
				dialog.dismiss();
				Dialogs.connectionError(ShippingMethodsActivity.this);				
			}
		});
	}
	
	/**
	 * Stops at the first non-virtual product. For a cart holding a virtual item and then a
	 * physical one, the loop returns true on the second item. An empty cart returns false, so the
	 * shipping step is skipped.
	 */
	private boolean cartHasPhysicalProducts(Cart cart)
	{
		boolean hasPhysicalProducts = false;
		for (ProductCart productCart : cart.getProducts()) 
		{
			// Each product must be a TrayProductCart, or the cast throws ClassCastException.
			TrayProductCart trayProductCart = (TrayProductCart) productCart;			
			if(!trayProductCart.isVirtualProduct())
			{
				hasPhysicalProducts = true;
				break;
			}
		}
		return hasPhysicalProducts;
	}
		
	@SuppressLint("HandlerLeak")
	private void getShippingMethods()
	{		
		ServiceApiMapper.getApi(this).getShippingMethods(new ConvertListObjectListener() 
		{			
			@Override
			public void onConversionSuccess(ArrayList<?> itens) 
			{
				// Closes the dialog opened in getCart, which was left open when the cart had
				// physical products.
				dialog.dismiss();	
				shippingMethods = (ArrayList<ShippingMethod>) itens;
				insertPaymentsMethods();
			}
			
			@Override
			public void onConversionError(String error) 
			{
				dialog.dismiss();
				Dialogs.shippingError(ShippingMethodsActivity.this);				
			}
			
			@Override
			public void onConnectionError(String error) 
			{
				dialog.dismiss();
				Dialogs.connectionError(ShippingMethodsActivity.this);				
			}
		});
	}	

	private void setupView()
	{
		robotoFontLight = Typeface.createFromAsset(getAssets(), "Roboto-LightItalic.ttf");
		layoutRoot = (LinearLayout) findViewById(R.id.activity_shipping_list_itens);
	}
	
	/**
	 * Uses layoutRoot and robotoFontLight, which setupView sets right after getCart starts the
	 * request.
	 */
	private void insertPaymentsMethods()
	{
		for (int count =0; count < shippingMethods.size(); count++) 
		{						
			LayoutInflater inflate = getLayoutInflater();			
			View view = inflate.inflate(R.layout.view_item_shipping, layoutRoot, false);	
			TextView title = (TextView) view.findViewById(R.id.view_item_shipping_quote_title);	
			title.setTypeface(robotoFontLight);
			title.setText(shippingMethods.get(count).getValue());
			
			TextView price = (TextView) view.findViewById(R.id.view_item_shipping_quote_value);	
			price.setTypeface(robotoFontLight);
			// The cost arrives as text and is parsed as a double; for example "12.50" becomes 12.5
			// before money formatting. Text that is not numeric throws NumberFormatException.
			String priceValue = ((TrayShippingMethod) shippingMethods.get(count)).getCost();
			price.setText(HelperText.convertFloatToMoneyFormat(Double.parseDouble(priceValue)));
			
			// The loop index stored here lets onClick find the matching method in shippingMethods.
			view.setTag(count);
			view.setOnClickListener(this);
			layoutRoot.addView(view);
		}		
	}
			
	@Override
	public void onBackPressed()
	{   
		// Back goes to the address choice screen rather than the previous stack entry, and this
		// screen is finished.
		Intent intent_myprofile_page = new Intent(this, AddressChoiceActivity.class);  
		startActivity(intent_myprofile_page);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View view) 
	{		
		// The tag is the boxed int set in insertPaymentsMethods; converting it to text and parsing
		// it gives back the list position.
		insertShippingAddress(Integer.parseInt(String.valueOf(view.getTag())));
	}
			
	@SuppressLint("HandlerLeak")
	private void insertShippingAddress(final int position)
	{		
		final ShippingMethod shippingMethod = shippingMethods.get(position);		
		dialog = ProgressDialog.show(this, "", "Aguarde por favor...");
		ServiceApiMapper.getApi(this).inserShippingMethod(shippingMethod, new ConvertResponseListener() 
		{			
			@Override
			public void onConversionSuccess() 
			{
				dialog.dismiss();	
				// Decides whether the user must still pick a payment method or can go straight to
				// confirmation.
				if(shippingMethod.paymentRequired())
				{
					callPaymentsActivity();
				}
				else
				{
					// With no payment required, a null payment method is posted so the order can
					// proceed to confirmation.
					ServiceApiMapper.getApi(ShippingMethodsActivity.this).inserPaymentMethod(null, new ConvertResponseListener() 
					{						
						@Override
						public void onConversionSuccess() 
						{
							dialog.dismiss();
							callConfirmActivity();							
						}
						
						@Override
						public void onConversionError(String error) 
						{
							dialog.dismiss();
							Dialogs.dialogMessage(ShippingMethodsActivity.this, error);							
						}
						
						@Override
						public void onConnectionError(String error) 
						{
							dialog.dismiss();
							Dialogs.connectionError(ShippingMethodsActivity.this);							
						}
					});

				}
			}
			
			@Override
			public void onConversionError(String error) 
			{
				dialog.dismiss();
				Dialogs.dialogMessage(ShippingMethodsActivity.this, error);					
			}
			
			@Override
			public void onConnectionError(String error) 
			{
				dialog.dismiss();
				Dialogs.connectionError(ShippingMethodsActivity.this);				
			}
		});		
	}	

	private void callConfirmActivity()
	{		
		Intent activity = new Intent(this, ConfirmActivity.class);
		// Finishing after starting the next screen removes this step from the back stack.
		startActivity(activity);			
		finish();
		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}
	
	private void callPaymentsActivity()
	{		
		Intent activity = new Intent(this, PaymentMethodsActivity.class);
		startActivity(activity);			
		finish();
		overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
	}
}
