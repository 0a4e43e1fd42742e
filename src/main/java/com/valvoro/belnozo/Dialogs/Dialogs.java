/*
 * Builds and shows the app's modal dialogs on a given Activity: quantity entry, unavailable store,
 * yes/no choice, generic message, payment success and failure, and exit confirmation. The methods
 * that build a dialog inflate a layout into a themeDialog Dialog, set fonts loaded from assets,
 * and tint buttons with a store color. They also widen views to the screen width times
 * ConstantsApp.SCREEN_PERCENTAGE. Results go back through an optional Handler, either as a Message
 * whose obj is the entered text or as an empty message whose what code tells the choice. When the
 * Activity is finishing, show is skipped and the Handler never hears back.
 */
package com.valvoro.belnozo.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarex.tray.kalon.R;
import com.valvoro.belnozo.OpenCartUtil.OpenCartConstants;
import com.valvoro.belnozo.OpenCartUtil.OpenCartLoggedUser;
import com.valvoro.belnozo.Util.ConstantsApp;
import com.valvoro.belnozo.Util.StoreConfig;

import java.lang.ref.WeakReference;

public class Dialogs {

	/**
	 * Asks for a quantity by reusing the freight layout with a new hint and button text.
	 * Confirming with non-empty text dismisses the dialog and posts the raw String in msg.obj; no
	 * number check is done here, so the receiver must parse it. Empty text only shows a toast and
	 * leaves the dialog open.
	 */
	public static void getProductQuantity(final Activity context,final Handler _return){
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		// Both typefaces are read from assets again on each call; the file names must match files
		// in the assets folder.
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");
		Typeface robotoFont = Typeface.createFromAsset(context.getAssets(),"Roboto-MediumItalic.ttf");
		final Dialog quantityDialog = new Dialog(context,R.style.themeDialog);

		quantityDialog.setContentView(R.layout.view_dialog_freight);
		// Only outside touches are blocked, so the back key still cancels the dialog, and then no
		// message is posted.
		quantityDialog.setCanceledOnTouchOutside(false);


		Button btnCalculate = (Button) quantityDialog.findViewById(R.id.btnCalculateFreight);
		btnCalculate.setBackgroundColor(StoreConfig.getStoreColor());
		btnCalculate.setTypeface(robotoFont);
		btnCalculate.setText("Confirmar");

		final EditText textQuantity = (EditText) quantityDialog.findViewById(R.id.textCalculateFreight);
		textQuantity.setHint("Quantidade");
		textQuantity.requestFocus();
		textQuantity.setTypeface(fontLight);
		LayoutParams params = textQuantity.getLayoutParams();
		// Worked example: with widthPixels 1080 and a SCREEN_PERCENTAGE of 0.8, the field gets 864
		// px; the int cast drops any fraction.
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		textQuantity.setLayoutParams(params);


		btnCalculate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(textQuantity.getText().toString().length() > 0){
					quantityDialog.dismiss();
					// The message is queued on the Handler, so the receiver runs later on that
					// Handler's looper, after the dismiss above.
					Message msg = new Message();
					msg.obj = textQuantity.getText().toString();
					_return.sendMessage(msg);
				} else {
					Toast.makeText(context, "Favor inserir um valor", Toast.LENGTH_SHORT).show();
				}
			}
		});


		// Requests that the soft keyboard be shown when the dialog window gets focus, so the user
		// can type into the focused field at once.
		quantityDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			quantityDialog.show();
		}
	}

	/**
	 * Shows a message that neither back nor outside touches can close. The only way out is OK,
	 * which dismisses the dialog and finishes the Activity.
	 */
	public static void unAvailableStore(final Activity context){
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");

		final Dialog dialog = new Dialog(context,R.style.themeDialog);
		dialog.setContentView(R.layout.view_dialog_unavailablestore);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView title = ((TextView)dialog.findViewById(R.id.textUnavailableTitle));
		title.setTypeface(fontLight);

		Button btnOK =(Button)dialog.findViewById(R.id.btnUnavailableStore);
		btnOK.setBackgroundColor(StoreConfig.getStoreColor());
		LayoutParams params = btnOK.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		btnOK.setLayoutParams(params);

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismissing before finish removes the dialog window while its Activity still
				// exists.
				context.finish();
			}
		});

		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Shows a message with Yes and No on the exit-confirm layout, replacing its title text. Yes
	 * posts what 0 and No posts what 1000, and the Handler may be null. Back is not disabled, so
	 * leaving that way posts nothing.
	 */
	public static void dialogMessageWithChoice(final Activity context,String message,final Handler _return){ 
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");

		final Dialog dialog = new Dialog(context,R.style.themeDialog);
		dialog.setContentView(R.layout.view_dialog_confirm_exit);
		dialog.setCanceledOnTouchOutside(false);

		// The container holding both buttons, not each button, is sized to the screen fraction.
		LayoutParams params = dialog.findViewById(R.id.dialog_confirm_exit_layout_buttons).getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		dialog.findViewById(R.id.dialog_confirm_exit_layout_buttons).setLayoutParams(params); 

		Button btnYES =(Button)dialog.findViewById(R.id.dialog_confirm_exit_btnYES);
		btnYES.setBackgroundColor(StoreConfig.getStoreColor());
		Button btnNO =(Button)dialog.findViewById(R.id.dialog_confirm_exit_btnNO);
		btnNO.setBackgroundColor(StoreConfig.getStoreColor());


		btnNO.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(_return!=null)
					_return.sendEmptyMessage(1000);
				dialog.dismiss();
			}
		});

		btnYES.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(_return!=null)
					_return.sendEmptyMessage(0);
				dialog.dismiss();
			}
		});

		TextView title = (TextView)dialog.findViewById(R.id.dialog_confirm_exit_Title);   
		title.setTypeface(fontLight);     
		title.setText(message);

		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Shows the connectionerror string resource in the generic dialog; the Handler gets what 0
	 * once OK is pressed.
	 */
	public static void connectionError(Activity context, Handler _return) {
		dialogMessage(context, context.getResources().getString(R.string.connectionerror), _return);
	}

	public static void connectionError(Activity context) {
		dialogMessage(context, context.getResources().getString(R.string.connectionerror));
	}

	/**
	 * Tells that no shipping could be quoted for the chosen address.
	 */
	public static void shippingError(Activity context) {
		// The text is a fixed literal rather than a string resource.
		dialogMessage(context, "Não foi possível calcular o frete para este endereço.");
	}

	/**
	 * Single-button message that neither back nor outside touches can cancel, so OK is the only
	 * exit. With a non-null Handler, OK posts what 0 and then dismisses.
	 */
	public static void dialogMessage(Activity context, String message, final Handler _return){ 
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");

		final Dialog dialog = new Dialog(context, R.style.themeDialog);
		dialog.setContentView(R.layout.view_dialog_generic);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView title = ((TextView)dialog.findViewById(R.id.dialogGenericTitle));
		title.setTypeface(fontLight);
		title.setText(message);
		// The params variable is reused: first for the title's width, then reassigned to the
		// button's own params below.
		LayoutParams params = title.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		title.setLayoutParams(params);

		Button btnOK =(Button)dialog.findViewById(R.id.btndialogGeneric);
		btnOK.setBackgroundColor(StoreConfig.getStoreColor());
		params = btnOK.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		btnOK.setLayoutParams(params);

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {   
				if(_return!=null)
					_return.sendEmptyMessage(0);
				dialog.dismiss();
			}
		});

		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Has no Handler, so OK only closes the dialog.
	 */
	public static void dialogMessage(Activity context, String message){ 
		dialogMessage(context, message, null);
	}

	/**
	 * Reports a successful payment and shows the logged-in user's email in bold. The Handler is
	 * notified from the dismiss listener rather than from the button. As a result, what 0 is
	 * posted however the dialog closes, whether by OK or by back.
	 */
	public static void paymentSucess(Activity context, final Handler _return) {
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");

		final Dialog dialog = new Dialog(context,R.style.themeDialog);
		dialog.setContentView(R.layout.view_dialog_payment_sucess);
		dialog.setCanceledOnTouchOutside(false);

		Button btnOK =(Button)dialog.findViewById(R.id.view_dialog_payments_sucess_ok_btn);
		btnOK.setBackgroundColor(StoreConfig.getStoreColor());
		LayoutParams params = btnOK.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		btnOK.setLayoutParams(params);

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {   
				dialog.dismiss();
			}
		});

		TextView congratualtionsText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_sucess_congratulations_text)); 
		congratualtionsText.setTypeface(fontLight);
		params = congratualtionsText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		congratualtionsText.setLayoutParams(params);

		TextView sendInformationText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_sucess_send_information_text));   
		sendInformationText.setTypeface(fontLight);
		params = sendInformationText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		sendInformationText.setLayoutParams(params);

		TextView emailText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_sucess_email_text));
		emailText.setTypeface(fontLight,Typeface.BOLD);
		// The email is looked up from OpenCartLoggedUser for this Activity when the dialog is
		// built.
		emailText.setText(OpenCartLoggedUser.getLoggedUser(context).getEmail());
		params = emailText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		emailText.setLayoutParams(params);


		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(_return!=null)
					_return.sendEmptyMessage(0);
			}
		});

		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Follows the same flow as paymentSucess, but without the email lookup. The button color comes
	 * from OpenCartConstants.getStoreColor(context) through Color.parseColor. parseColor accepts
	 * forms like "#RRGGBB" and throws IllegalArgumentException on an unknown string.
	 */
	public static void paymentFailure(Activity context, final Handler _return) {
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");

		final Dialog dialog = new Dialog(context,R.style.themeDialog);
		dialog.setContentView(R.layout.view_dialog_payment_failure);
		dialog.setCanceledOnTouchOutside(false);

		Button btnOK =(Button)dialog.findViewById(R.id.view_dialog_payments_failure_ok_btn);
		btnOK.setBackgroundColor(Color.parseColor(OpenCartConstants.getStoreColor(context)));
		LayoutParams params = btnOK.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		btnOK.setLayoutParams(params);

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {   
				dialog.dismiss();
			}
		});

		TextView failureText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_failure_failure_text)); 
		failureText.setTypeface(fontLight);
		params = failureText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		failureText.setLayoutParams(params);

		TextView failureToFinishText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_failure_failure_to_finish_text));   
		failureToFinishText.setTypeface(fontLight);
		params = failureToFinishText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		failureToFinishText.setLayoutParams(params);


		TextView failureSendEmailText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_failure_send_email_text));
		failureSendEmailText.setTypeface(fontLight);
		params = failureSendEmailText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		failureSendEmailText.setLayoutParams(params);

		TextView emailText = ((TextView)dialog.findViewById(R.id.view_dialog_payments_failure_email_text));
		emailText.setTypeface(fontLight,Typeface.BOLD);
		params = emailText.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		emailText.setLayoutParams(params);


		// Posts from the dismiss listener as in paymentSucess, so OK and back both post what 0.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(_return!=null)
					_return.sendEmptyMessage(0);
			}
		});

		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Exit prompt on the same layout as dialogMessageWithChoice, but it keeps the layout's own
	 * title text. Only Yes posts what 0. No and back just close the dialog, so the caller hears
	 * nothing then.
	 */
	public static void confirmExit(final Activity context,final Handler _return){ 
		final WeakReference<Activity> contextActivity = new WeakReference<Activity>(context);
		Typeface fontLight = Typeface.createFromAsset(context.getAssets(),"Roboto-LightItalic.ttf");

		final Dialog dialog = new Dialog(context,R.style.themeDialog);
		dialog.setContentView(R.layout.view_dialog_confirm_exit);
		dialog.setCanceledOnTouchOutside(false);

		LayoutParams params = dialog.findViewById(R.id.dialog_confirm_exit_layout_buttons).getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ConstantsApp.SCREEN_PERCENTAGE);
		dialog.findViewById(R.id.dialog_confirm_exit_layout_buttons).setLayoutParams(params); 

		Button btnYES =(Button)dialog.findViewById(R.id.dialog_confirm_exit_btnYES);
		btnYES.setBackgroundColor(StoreConfig.getStoreColor());
		Button btnNO =(Button)dialog.findViewById(R.id.dialog_confirm_exit_btnNO);
		btnNO.setBackgroundColor(StoreConfig.getStoreColor());


		btnNO.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnYES.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null Handler is allowed; Yes then only closes the dialog.
				if(_return!=null)
					_return.sendEmptyMessage(0);
				dialog.dismiss();
			}
		});

		TextView title = (TextView)dialog.findViewById(R.id.dialog_confirm_exit_Title);   
		title.setTypeface(fontLight);     

		//Show dialog only if activity is still alive
		if(contextActivity.get() != null && !contextActivity.get().isFinishing()) {
			dialog.show();
		}
	}   
}
