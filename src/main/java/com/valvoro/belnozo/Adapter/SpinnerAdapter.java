/*
 * Supplies a spinner with rows from a fixed string array, drawing each row as a full-width
 * TextView with 20 px padding, the given typeface and 14 sp text.
 */
package com.valvoro.belnozo.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SpinnerAdapter extends BaseAdapter{
	private static final int PADDING = 20;
	private static final int FONT_SIZE = 14;
	private Typeface font;
	/**
	 * getCount and getItem read this array directly, so it must be non-null before the adapter is
	 * first queried.
	 */
	private String [] itens;
	private Activity context ;

	public SpinnerAdapter(Activity context,String[] itens,Typeface font) {
		super();
		this.context = context;
		this.itens = itens;
		this.font = font;
	}
	@Override
	public int getCount() {
		return itens.length;
	}

	@Override
	public Object getItem(int position) {
		return itens[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must tell rows apart by position, not by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new TextView is built on every call.
		TextView item = new TextView(context);
		item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// PADDING is applied in raw pixels, while FONT_SIZE below is in scaled pixels.
		item.setPadding(PADDING, PADDING, PADDING, PADDING);
		item.setTypeface(font);
		item.setTextSize(TypedValue.COMPLEX_UNIT_SP , FONT_SIZE);
		item.setText(itens[position]);
		return item;
	}
}
