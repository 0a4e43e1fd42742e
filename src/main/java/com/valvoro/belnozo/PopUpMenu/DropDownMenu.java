/*
 * Takes a list of categories, inflates one text row per entry in the constructor, and keeps them
 * in a popup window that Show anchors under a view. A tap closes the popup, then passes the row's
 * index to the listener. setOnItemClick can come before or after Show; with no listener, a tap
 * only closes the popup.
 */
package com.valvoro.belnozo.PopUpMenu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsarex.tray.kalon.R;
import com.valvoro.belnozo.Util.StoreConfig;
import com.valvoro.plataformmodels.Category;

import java.util.ArrayList;

/**
 * The action bar's subcategory list: one row per child of the current category, under the view
 * it is shown from. Choosing a row closes the list and reports the row's position.
 */
public class DropDownMenu implements View.OnClickListener {

	/**
	 * Built once in the constructor, so each Show call reuses the same rows.
	 */
	private PopupWindow popupWindow;
	private DropDownOnItemClick onItemClick;

	public DropDownMenu(Activity activity, ArrayList<Category> children) {
		View rootView = activity.getLayoutInflater().inflate(R.layout.view_menu_drop_down, null);
		LinearLayout rows = (LinearLayout) rootView.findViewById(R.id.view_menu_drop_down_root_view);

		// Each row's tag is its index in children; onClick casts it back to Integer, so the caller
		// must read positions against this same list order.
		for (int count = 0; count < children.size(); count++) {
			// Inflated against rows with attach set to false, so the row gets LinearLayout layout
			// params, then added by addView below.
			TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.view_item_menu, rows, false);
			row.setText(children.get(count).getName());
			// The colour is read once here, so a store set later does not recolour rows that
			// already exist.
			row.setTextColor(StoreConfig.getStoreColor());
			row.setTag(count);
			row.setOnClickListener(this);
			rows.addView(row);
		}

		// Focusable (last argument true), so the popup takes touches and the back press.
		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background together with outside touches lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
	}

	public void setOnItemClick(DropDownOnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public void Show(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View view) {
		// Dismissed before the callback, so the popup is already gone even if the listener opens
		// another screen or popup.
		popupWindow.dismiss();
		if (onItemClick != null)
			onItemClick.dropDownOnItemClick((Integer) view.getTag());
	}

	public interface DropDownOnItemClick {
		public void dropDownOnItemClick(int position);
	}
}
