/*
 * Sends Google Analytics events through the tracker that the application object holds. The shorter
 * overloads fill in the missing parts: the app's own label as category, DEFAULT_LABEL as label, or
 * 0 as value. All of them end in the five-argument method, which flushes queued hits and then
 * sends one event hit. The screen-view method has an empty body and sends nothing.
 */
package com.valvoro.belnozo.Analytics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HelperAnalytics {
	public static final String DEFAULT_LABEL = "EVENT_ON_ANDROID_APP";

	public static void sendApplicationScreenView(final Activity context, String screenName) {
	}

	public static void sendApplicationEventWithAppName(Activity context, String action) {
		// labelRes is the manifest label's string resource, and getString resolves it to the app
		// name used as the event category.
		final int stringId = context.getApplicationInfo().labelRes;
		final String nameApp = context.getString(stringId);
		sendApplicationEvent(context, nameApp, action, DEFAULT_LABEL);
	}

	public static void sendApplicationEvent(final Activity context, String category, String action) {
		sendApplicationEvent(context, category, action, DEFAULT_LABEL);
	}

	public static void sendApplicationEvent(final Activity context, String category, String action, final String label) {
		sendApplicationEvent(context, category, action, label, 0);
	}

	public static void sendApplicationEvent(final Activity context, String category, String action, final String label, final long value) {
		// Hits already queued on the device are dispatched first, before the new event is built
		// and sent.
		GoogleAnalytics.getInstance(context.getApplicationContext()).dispatchLocalHits();
		// The cast requires the activity's Application to be ValvoroPRO; any other Application
		// throws ClassCastException.
		Tracker t = ((ValvoroPRO)context.getApplication()).getTracker(ValvoroPRO.TrackerName.VITRINAPRO_TRACKER);

		t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
	}
}
