package com.valsarex.tray.kalon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.ShopStubServer;

/**
 * Starts the stand-in server (which points the app's URL settings at it) and waits for the
 * app's replies, idling the main looper that Connection answers on.
 */
public class AppTestSupport {

	public static ShopStubServer server() {
		try {
			return ShopStubServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("timed out waiting for the app");
	}

	public static Intent nextStarted(final Activity activity) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}
}
