/*
 * Draws a thin horizontal bar in one of two forms. Normally it grows outward from the center
 * according to a size fraction. While animating it spans the full width and pulses its alpha. A
 * Handler bound to the constructing thread drives the pulse: each step changes alpha and posts the
 * next one 50 ms later, until stopAnimation clears the queue.
 */
package com.valvoro.belnozo.ViewCustom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

@SuppressLint("HandlerLeak")
public class RefreshAnimation extends View {
	
	private static final int TIME = 50;
	private static final float INCREMENT = 0.1f;
	
	private Paint paint;
	private float size;
	private int displayWidth;
	private int height = 5;
	private int color;
	private boolean isAnimate;
	private float alpha = 1;
	private boolean isUp = false;

	public RefreshAnimation(Context context) {
		super(context);
		paint = new Paint();
		this.setSize(0);
	}

	public RefreshAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		this.setSize(0);
	}

	public RefreshAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		this.setSize(0);
	}
	
	/**
	 * Each delayed runnable sends one empty message, and handling that message calls back here,
	 * which forms the step loop.
	 */
	private void sendCallMessage(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, TIME);
	}
	
	// pulses the view's alpha between 0 and 1 while animating
	private Handler handler = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			// Direction flips only after alpha passes a bound, so it overshoots by up to one 0.1
			// step before turning. A full cycle from 1 down and back takes about 20 steps, roughly
			// a second.
			if(isUp){
				alpha = alpha+INCREMENT;
			}else{
				alpha = alpha-INCREMENT;
			}
			 if(alpha>1){
				 isUp = false;
			 }
			 if(alpha<0){
				 isUp = true;
			 }
			 setAlpha(alpha);
			 invalidate();
			 sendCallMessage();
		 }
	 };


	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		paint.setColor(color);
		if(isAnimate){
			canvas.drawRect(0, 0,  displayWidth, height, paint);
		}else{
			// The half-width is scaled by size around the center: a 1080-pixel width with size 0.5
			// gives left 270 and right 810. Size 0 draws nothing visible, and size above 1 extends
			// past the view.
			float left = (displayWidth/2) - ((displayWidth/2)*size);
			float right = (displayWidth/2) + ((displayWidth/2)*size);
			canvas.drawRect(left, 0,  right, height, paint);
		}
		canvas.restore();
		// Invalidating from onDraw requests another draw, so the view redraws continually.
		this.invalidate();
	
		super.onDraw(canvas);
	}
	

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Until this is called displayWidth is 0, and both bar forms have zero width.
	 */
	public void setDisplayMetrics(DisplayMetrics displaymetrics) {
		displayWidth = displaymetrics.widthPixels;
		
	}
	
	/**
	 * Resets alpha to fully opaque and starts fading downward before the first step is posted.
	 */
	public void startAnimation(){
		isAnimate = true;
		isUp = false;
		alpha = 1;
		sendCallMessage();
	}
	
	public void stopAnimation(){
		isAnimate = false;
		alpha = 1;
		setAlpha(alpha);
		this.invalidate();
		// Passing null removes every pending runnable and message on this handler, ending the step
		// loop.
		handler.removeCallbacksAndMessages(null);
	}

}
