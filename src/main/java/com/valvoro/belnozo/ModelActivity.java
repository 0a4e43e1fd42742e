/*
 * Base activity whose setActionBar styles the centered action-bar title with the Museo font, the
 * given text and the store color; it needs the layout set first.
 */
package com.valvoro.belnozo;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.valsarex.tray.kalon.R;
import com.valvoro.belnozo.Util.StoreConfig;

public class ModelActivity extends Activity {
	protected void setActionBar(String text){
		Typeface fontMuseo = Typeface.createFromAsset(getAssets(),"Museo500-Regular 2.otf");
		TextView title = (TextView) this.findViewById(R.id.action_bar_view_text_center);
		title.setTypeface(fontMuseo);
		title.setText(text);
		title.setTextColor(StoreConfig.getStoreColor());
	}

}
