package com.valvoro.belnozo.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal twin of ObservableScrollView: reports every scroll to its listener and tells which
 * of its equally wide children is in view.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Null means no one is told. Only one listener is kept, and a new one replaces the old.
	 */
	private HorizontalScrollViewListener scrollViewListener = null;

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(HorizontalScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	/**
	 * The superclass runs first, and the listener then gets the same four values.
	 */
	@Override
	protected void onScrollChanged(int PosX, int PosY, int PosOldX, int PosOldY) {
		super.onScrollChanged(PosX, PosY, PosOldX, PosOldY);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, PosX, PosY, PosOldX, PosOldY);
		}
	}

	/**
	 * Index of the child whose middle the view's middle has reached, for children childWidth wide
	 * in a view viewWidth wide scrolled to posX; never past count - 1. For example, children 1000
	 * wide in a 1000 wide view: posX 0 to 499 gives 0, 500 to 1499 gives 1.
	 */
	public int visibleChidren(int posX, int childWidth, int viewWidth, int count) {
		// A childWidth of 0 throws ArithmeticException.
		int index = (posX + viewWidth / 2) / childWidth;
		// max is applied last, so a count of 0 or a negative posX still gives 0.
		return Math.max(0, Math.min(index, count - 1));
	}

	public interface HorizontalScrollViewListener {

		public void onScrollChanged(ObservableHorizontalScrollView scrollView,
				int x, int y, int oldx, int oldy);
	}
}
