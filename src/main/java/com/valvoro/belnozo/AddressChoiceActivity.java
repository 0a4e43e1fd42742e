/*
 * Loads the user's addresses from the service API, lists them as tappable rows, and sends the
 * tapped one as the shipping address before moving on to shipping methods. onCreate builds the
 * views, then calls getShippingAddress, whose callback stores the list in addresses and builds the
 * rows with loadViewAddresses; each row's tag is its index into that list. A tap sets
 * addressSelected and calls callInsertShippingAddress, which opens ShippingMethodsActivity when
 * the service accepts the address. The add button opens AddressCreaterActivity for a result, and a
 * RESULT_OK reply reloads the list. Both requests share the dialog field, and each callback
 * dismisses it.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;
import com.zenvolix.ServiceApiMapper;
import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Dialogs.Dialogs;
import com.valvoro.belnozo.OpenCartUtil.OpenCartConstants;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;

public class AddressChoiceActivity extends ModelActivity implements View.OnClickListener{

    private Typeface robotoFont;
    private Typeface robotoFontLight;
    private View buttonAddAddress;
    private TextView buttonAddAddressTitle;
    private ProgressDialog dialog;
    private LinearLayout layoutAddress;

    private ArrayList<View>      listAddressItens;

    private View              buttonSendAddress;
    private TextView          buttonSendAddressTitle;

    /**
     * Index into addresses of the tapped row. The -1000 default is always replaced by
     * setChangeCheckedItens before callInsertShippingAddress reads it, because that method is only
     * reached through nextStep.
     */
    private int addressSelected = ADDRESS_SELECTED_DEFAULT;
    private static final int ADDRESS_SELECTED_DEFAULT = -1000;

    /**
     * Request code sent with the AddressCreaterActivity launch and matched again in
     * onActivityResult.
     */
    private static int REQUEST_ADDRESS = 1001;

    /**
     * Assigned only in getShippingAddress's callbacks. loadViewAddresses and
     * callInsertShippingAddress both read it, so both depend on a load having finished.
     */
    private ArrayList<Address> addresses;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //BUG SENSE INIT
        BugSenseHandler.initAndStartSession(AddressChoiceActivity.this, "YOUR_BUGSENSE_API_KEY");

        setContentView(R.layout.activity_flow_address_choice);

        // Any exception while setting up the screen or starting the load sends the user to
        // LauncherActivity and closes this screen.
        try {
            setActionBar("Selecione o endereço de entrega");
            // setupView must run before getShippingAddress, because loadViewAddresses uses the
            // send button and the fonts that setupView assigns.
            setupView();

            getShippingAddress();

        } catch (Exception e) {
            this.startActivity(new Intent(this, LauncherActivity.class));
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        // The screen view is reported on every start, including a return from the create screen,
        // not only on the first create.
        HelperAnalytics.sendApplicationScreenView(this, "android_shipping_adress_select");
        super.onStart();
    }

    private void setupView(){

        robotoFontLight = Typeface.createFromAsset(this.getAssets(), "Roboto-LightItalic.ttf");
        robotoFont = Typeface.createFromAsset(this.getAssets(), "Roboto-MediumItalic.ttf");
        buttonSendAddress = findViewById(R.id.activity_flow_address_button_send);
        buttonSendAddress.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the whole list from addresses. It runs after every load, so it clears layoutAddress
     * and makes a new listAddressItens each time rather than adding to the old rows.
     */
    private void loadViewAddresses(){
        listAddressItens = new ArrayList<View>();

        //LAYOUT
        buttonAddAddress = findViewById(R.id.activity_flow_address_button_add_address);
        buttonAddAddressTitle = (TextView) findViewById(R.id.activity_flow_address_button_add_address_title);

        buttonSendAddressTitle = (TextView) findViewById(R.id.activity_flow_address_button_send_title);

        buttonSendAddress.setBackgroundColor(Color.parseColor(OpenCartConstants.getStoreColor(this)));

        buttonSendAddressTitle.setTypeface(robotoFont);
        buttonAddAddressTitle.setTypeface(robotoFont);

        buttonAddAddress.setOnClickListener(this);
        buttonSendAddress.setOnClickListener(this);

        buttonSendAddress.setVisibility(View.GONE);

        layoutAddress = (LinearLayout) findViewById(R.id.activity_flow_address_layout_address);
        layoutAddress.removeAllViews();

        // With at least one address the button reads as update; an empty list, including the one
        // set after a conversion error, makes it read as add new.
        if(this.addresses.size() > 0){
            buttonAddAddressTitle.setText(R.string.updateaddress);
        }
        else{
            buttonAddAddressTitle.setText(R.string.addnewaddress);
        }

        for(int count = 0;count<this.addresses.size();count++){

            LayoutInflater inflater = getLayoutInflater();
            View child = inflater.inflate(R.layout.view_address_item, layoutAddress, false);

            Address model = this.addresses.get(count);

            //SETTING
            // VALUES
            child.setTag(count);
            child.setOnClickListener(this);

            TextView addressTitle = (TextView) child.findViewById(R.id.view_address_item_description);

            addressTitle.setTypeface(robotoFontLight);

            String information = "";
            // The second line is shown only when it is non-null, non-empty and not the text
            // "null". For example, a line2 of "Apt 3" gives four lines: line1, Apt 3, city -
            // state, postal code; otherwise the text has three lines.
            if (model.getAddressLine2() != null && !model.getAddressLine2().equals("") && !model.getAddressLine2().equals("null")) {
                information = model.getAddressLine1() + "\n" + model.getAddressLine2() + "\n" + model.getCity() + " - " + model.getState() + "\n" + model.getPostalCode();
            } else {
                information = model.getAddressLine1() + "\n" + model.getCity() + " - " + model.getState() + "\n" + model.getPostalCode();
            }

            addressTitle.setText(information);

            //ADDING TO LAYOUT
            layoutAddress.addView(child, 0);
            listAddressItens.add(child);

            // Separator: full width, 1 pixel tall, half transparent.
            ImageView img = new ImageView(this);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            img.setPadding(20, 0, 20, 0);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(R.drawable.bg_cinza);
            img.setAlpha(0.5f);

            // Putting the separator at position 1, just below the row inserted at 0, puts each new
            // row on top with its line under it. The list therefore reads in reverse: two
            // addresses give row 1, line, row 0, line.
            layoutAddress.addView(img, 1);

        }


    }

    @Override
    public void onClick(View v) {
        // The add button is matched by identity. Any other clicked view goes to the else branch,
        // which reads its tag as an index.
        if(v==buttonAddAddress){

            this.startActivityForResult(new Intent(this, AddressCreaterActivity.class),REQUEST_ADDRESS);
            overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);
            HelperAnalytics.sendApplicationScreenView(this, "android_shipping_adress_create");
        }
        else{
            setChangeCheckedItens(Integer.parseInt(String.valueOf(v.getTag())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply from the create screen reloads the list; a cancel leaves the
        // current rows. The old rows are cleared before the new request starts.
        if(requestCode==REQUEST_ADDRESS && resultCode == RESULT_OK){
            layoutAddress.removeAllViews();
            listAddressItens = new ArrayList<View>();
            getShippingAddress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setChangeCheckedItens(int indexSelected){

        // The index must be stored before nextStep, because callInsertShippingAddress looks the
        // address up through addressSelected.
        this.addressSelected = indexSelected;

        nextStep();

    }

    @SuppressLint("HandlerLeak") private void nextStep(){
        callInsertShippingAddress();
    }

    @SuppressLint("HandlerLeak") private void getShippingAddress(){

        // The dialog is kept in the field so that the callbacks can dismiss it. Each call replaces
        // the field with a new dialog.
        dialog = ProgressDialog.show(this, "", "Aguarde por favor...");

        ServiceApiMapper.getApi(this).getUserAddresses(new ConvertListObjectListener() {
            @Override
            public void onConversionSuccess(ArrayList<?> itens) {
                dialog.dismiss();
                // The cast is unchecked. The rows later call Address getters on each element.
                addresses = (ArrayList<Address>) itens;
                loadViewAddresses();
            }

            @Override
            public void onConversionError(String msgError) {
                dialog.dismiss();
                // A conversion error is shown as an empty list: no rows appear, and the button
                // reads as add new address.
                addresses = new ArrayList<Address>();
                loadViewAddresses();
            }

            @Override
            public void onConnectionError(String msgError) {
                // On a connection error addresses and the views stay as they were; the dialog's
                // button loads them again.
                dialog.dismiss();
                Dialogs.connectionError(AddressChoiceActivity.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        getShippingAddress();
                    }
                });
            }
        });

    }

    @SuppressLint("HandlerLeak") private void callInsertShippingAddress(){

        dialog = ProgressDialog.show(this, "", "Aguarde por favor...");

        // addressSelected comes from a row tag built from this same list, so it picks the tapped
        // address.
        Address model = addresses.get(addressSelected);

        ServiceApiMapper.getApi(this).choiceShippingAddress(model, new ConvertResponseListener() {
            @Override
            public void onConversionSuccess() {
                dialog.dismiss();
                // Only after the service accepts the address does the flow move on and close this
                // screen.
                callShippingMethodsActivity();

            }

            @Override
            public void onConversionError(String msgError) {
                dialog.dismiss();
                // A rejection shows the service's message and leaves the list open, so another row
                // can be tapped.
                Dialogs.dialogMessage(AddressChoiceActivity.this, msgError);
            }

            @Override
            public void onConnectionError(String msgError) {
                dialog.dismiss();
                // Unlike the load, this error dialog gets no retry handler; the user can tap a row
                // again.
                Dialogs.connectionError(AddressChoiceActivity.this);
            }
        });

    }

    private void callShippingMethodsActivity(){
        startActivity(new Intent(this, ShippingMethodsActivity.class));
        // Finishing removes this screen from the back stack once the address has been accepted.
        this.finish();
        overridePendingTransition(R.anim.pop_right_in, R.anim.pop_right_out);

    }

    @Override
    public void onBackPressed() {
        // Back always opens CartActivity and closes this screen, instead of returning to whatever
        // screen came before.
        Intent i = new Intent(this, CartActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
