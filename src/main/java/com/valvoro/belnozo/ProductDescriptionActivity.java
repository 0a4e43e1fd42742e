package com.valvoro.belnozo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.valsarex.tray.kalon.R;
import com.valvoro.plataformmodels.Product;

/**
 * The product's description, opened from ProductActivity with the "product" extra: its name in
 * the action bar and its HTML description in the web view, or the "without description" text
 * when it has none.
 */
public class ProductDescriptionActivity extends ModelActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because requesting a window feature after content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_product_description);

		// Without the "product" extra, this line or the next throws.
		Product product = (Product) getIntent().getExtras().getSerializable("product");
		setActionBar(product.getName());

		TextView text = (TextView) findViewById(R.id.activity_product_description_text_view);
		WebView webView = (WebView) findViewById(R.id.activity_product_description_web_view);

		// A description of only whitespace counts as none.
		if (product.getDescription() == null || product.getDescription().trim().length() == 0) {
			text.setText(getResources().getString(R.string.withoutdescription));
			webView.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.GONE);
			// With a null base URL, relative links and images in the HTML have nothing to resolve
			// against.
			webView.loadDataWithBaseURL(null, product.getDescription(), "text/html", "UTF-8", null);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
