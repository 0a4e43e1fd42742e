/*
 * Stand-in for the BugSense crash-report service's Android client, which no registry serves.
 * It sends nothing: each call is written to the log so that a run shows it.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSenseHandler", "initAndStartSession " + context.getClass().getName() + " " + apiKey);
	}
}
