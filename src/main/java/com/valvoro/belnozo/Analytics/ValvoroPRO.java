package com.valvoro.belnozo.Analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valvoro.belnozo.LanvaBexApplication;

import java.util.HashMap;

/**
 * The app's Application: the event tracker's application, holding one analytics tracker per
 * TrackerName, made on its first request.
 */
public class ValvoroPRO extends LanvaBexApplication {

	private static final String TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";

	public enum TrackerName {
		VITRINAPRO_TRACKER
	}

	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two threads asking for the same name cannot each create a tracker, with
	 * one replacing the other.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		// Every name is given a tracker for the same TRACKING_ID.
		if (!trackers.containsKey(trackerId))
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID));
		return trackers.get(trackerId);
	}
}
