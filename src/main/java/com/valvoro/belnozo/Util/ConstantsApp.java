package com.valvoro.belnozo.Util;

/**
 * With TIMERSLEEP at 3000, the back-press window is 4500 ms.
 */
public class ConstantsApp {

	/**
	 * Milliseconds between two banners of the left menu; the back-press window is 1.5 times it.
	 */
	public static final int TIMERSLEEP = 3000;

	/**
	 * Alpha of the marker under the photo in view, and of the others.
	 */
	public static final float ALPHA_SELECT = 1f;
	/**
	 * Alpha runs from 0 (transparent) to 1 (opaque); 0.3 leaves the other markers faint but
	 * visible.
	 */
	public static final float ALPHA_NOT_SELECT = 0.3f;

	/**
	 * Share of the screen width that the dialogs' texts and buttons take.
	 */
	public static final float SCREEN_PERCENTAGE = 0.8f;
}
