/*
 * Screen titled "Minhas Compras" whose setup chain currently adds no content. onCreate sets the
 * layout, then the title and view; any exception sends the user to the launcher and closes this
 * screen.
 */
package com.valvoro.belnozo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.valsarex.tray.kalon.R;

public class MyPurchasesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		setContentView(R.layout.activity_my_purchases);
		try{
			setActionBar();
			setupView();
		} catch(Exception e){
			startActivity(new Intent(this, LauncherActivity.class));
			finish();
		}
	}
	
	protected void onStart(){
		super.onStart();
	}
	
	/**
	 * Unlike ModelActivity.setActionBar, this version sets no store color on the title.
	 */
	private void setActionBar(){
		Typeface fontMuseo = Typeface.createFromAsset(getAssets(),"Museo500-Regular 2.otf");
		TextView title = (TextView) this.findViewById(R.id.action_bar_view_text_center);
		title.setTypeface(fontMuseo);
		title.setText("Minhas Compras");
	}
	
	private void setupView(){
		loadCompletedOrders();
	}
	
	@SuppressLint("HandlerLeak")
	private void loadCompletedOrders(){
		loadMyProdcuts();
	}
	
	private void loadMyProdcuts(){
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
	/**
	 * Finishing in onStop means that once another screen covers this one it is destroyed, so it is
	 * not resumed from the back stack.
	 */
	@Override
	protected void onStop(){
		finish();
		super.onStop();
	}

}
