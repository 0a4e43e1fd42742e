/*
 * Extends ScrollView to report three things to one registered listener: scroll position, reaching
 * the bottom, and a pull-down-to-refresh gesture. Scroll handling and touch dispatch share state.
 * Each scroll records the Y offset that gates gesture tracking and clears the accumulated drag.
 * Touch moves add to that drag and compare it with a quarter of the screen height. Two helper
 * methods estimate which children of a LinearLayout fall inside given scroll bounds, assuming the
 * children share one height.
 */
package com.valvoro.belnozo.ViewCustom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	/**
	 * Extra pixels above the bounds' top within which hideChildren still keeps a child visible.
	 */
	private static final int PADDING = 300;
	private ScrollViewListener scrollViewListener = null;
	/**
	 * Y of the previous touch event, so each move can be turned into a delta.
	 */
	private float PosYOldTouch = 0;
	/**
	 * Sum of vertical drag deltas since the last ACTION_DOWN or scroll change; positive while
	 * dragging down.
	 */
	private float touchAcumulate = 0;
	/**
	 * Drag distance needed to trigger a refresh, set by every constructor.
	 */
	private int margin;
	/**
	 * Last vertical scroll offset; touch tracking only runs while it stays below 10.
	 */
	private int posYScroll = 0;

	public ObservableScrollView(Context context) {
        super(context);
        setMarginSize(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setMarginSize(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMarginSize(context);
    }
    
    private void setMarginSize(Context context){
    	DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics(); 
    	// Integer division: a 1920-pixel-tall display gives a 480-pixel threshold.
    	margin = displaymetrics.heightPixels/4;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int PosX, int PosY, int PosOldX, int PosOldY) {
        super.onScrollChanged(PosX, PosY, PosOldX, PosOldY);
        // Any real scroll restarts the drag count, so only a pull that leaves the content still
        // keeps accumulating.
        touchAcumulate = 0;
        posYScroll = PosY;
        if (scrollViewListener != null) {

            // The bottom is checked against the last child with exact equality: a child bottom of
            // 2000 in an 800-pixel-high view matches only when scrollY is 1200.
            View view = getChildAt(getChildCount() - 1);
            int size = view.getBottom();
            if((size - (getHeight() + getScrollY())) == 0){
            	scrollViewListener.onScrollBottom(this, PosX, PosY);
            }

            scrollViewListener.onScrollChanged(this, PosX, PosY, PosOldX, PosOldY);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
    	// pull-to-refresh: only tracked while the view is scrolled near the top
    	if(posYScroll<10){
            switch (ev.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	 touchAcumulate = 0;
	            	PosYOldTouch = ev.getY();
	            	return super.dispatchTouchEvent(ev);
	            case MotionEvent.ACTION_MOVE:
	            	// The signed delta is added, so moving back up shrinks the total.
	            	touchAcumulate = touchAcumulate + (ev.getY() - PosYOldTouch);
	            	PosYOldTouch = ev.getY();
	            	if(scrollViewListener!=null){
	            		// The first argument is progress toward the threshold: 240 pixels dragged
	            		// with a 480-pixel margin reports 0.5. It can exceed 1 or go negative.
	            		scrollViewListener.onScrollTouchToRefresh(this, touchAcumulate/margin, margin);
	            	}
	            	return super.dispatchTouchEvent(ev);
	            case MotionEvent.ACTION_UP:
	            	// Releasing past the margin triggers a refresh; any shorter drag reports a
	            	// cancel. Other actions such as ACTION_CANCEL fall through to the final return
	            	// without a callback.
	            	if(touchAcumulate>margin && scrollViewListener!=null){
	            		scrollViewListener.onScrollRefresh(this);
	            	}else if(scrollViewListener!=null){
	            		scrollViewListener.onScrollTouchToRefreshCancel(this);
	            	}
	            	return super.dispatchTouchEvent(ev);
            }
    	}else if(scrollViewListener!=null){
    		// Once scrolled 10 pixels or more, every dispatched touch event reports a cancel, so
    		// the listener may receive it many times per gesture.
    		scrollViewListener.onScrollTouchToRefreshCancel(this);
    	}
        return super.dispatchTouchEvent(ev);

    }

    public interface ScrollViewListener {

        public void onScrollChanged(ObservableScrollView scrollView,
                int x, int y, int oldx, int oldy);
        
        public void onScrollBottom(ObservableScrollView scrollView, int x, int y);
        
        public void onScrollTouchToRefresh(ObservableScrollView scrollView, float y, int margin);
        
        public void onScrollTouchToRefreshCancel(ObservableScrollView scrollView);
        
        public void onScrollRefresh(ObservableScrollView scrollView);

    }
    
    /**
     * Estimates each child's top as index times its own height, which matches the layout only when
     * all children share one height. With height 200, child 3 spans 600 to 800 and stays visible
     * while 1100 >= top and 400 <= bottom. INVISIBLE keeps the child's layout space.
     */
    public void hideChildren(Rect scrollBounds, LinearLayout children){
        for (int auxCont=0; auxCont < children.getChildCount(); auxCont++) {

            View view = children.getChildAt(auxCont);
            if ((view.getHeight()*auxCont) + view.getHeight() + PADDING >= scrollBounds.top
                    && (view.getHeight()*auxCont) - view.getHeight() <= scrollBounds.bottom) {
                
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Uses the same position estimate without PADDING. With ten 100-pixel children and bounds 300
     * to 600, children 0 and 1 are out and child 2 sets the start. Children up to 7 are in, and
     * child 8 sets the end, giving {2, 8}.
     */
    public int[] visibleChidren(Rect scrollBounds, LinearLayout children){
        int indexInit = 0;
        int indexEnd = 0;
        Boolean visible = false;
        for (int auxCont=0; auxCont < children.getChildCount(); auxCont++) {

            View view = children.getChildAt(auxCont);
            if ((view.getHeight()*auxCont) + view.getHeight() >= scrollBounds.top
                    && (view.getHeight()*auxCont) - view.getHeight() <= scrollBounds.bottom) {
              
                if(visible){
                    indexInit = auxCont;
                    visible = false;
                }
                
            }else{
                if(!visible){
                    indexEnd = auxCont;
                    visible = true;
                }
            }
        }
        // When no later out-of-range child set a nonzero end, the end becomes the last index; with
        // all ten children in range the result is {0, 9}.
        if(indexEnd==0){
            indexEnd = children.getChildCount() - 1;
        }
        return new int[]{indexInit,indexEnd};
    }

}
