/*
 * Stand-in for Google Analytics' Android client (com.google.android.gms.analytics), which no
 * registry serves as a plain jar. It sends nothing: every hit is written to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	/**
	 * The context is ignored here, unlike the real client, which uses it.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		Log.i("GoogleAnalytics", "newTracker " + trackingId);
		return new Tracker(trackingId);
	}

	public void dispatchLocalHits() {
		Log.i("GoogleAnalytics", "dispatchLocalHits");
	}
}
