/*
 * Stand-in for the event tracker library's Application (com.lanvabex.eventtracker), which no
 * registry serves. It only logs its start.
 */
package com.lanvabex.eventtracker;

import android.app.Application;
import android.util.Log;

public class EventTrackerApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("GlobalEventTracker", "application " + getClass().getName());
	}
}
