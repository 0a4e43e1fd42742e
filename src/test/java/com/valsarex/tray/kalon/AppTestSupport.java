package com.valsarex.tray.kalon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoro.belnozo.BaseViewActivity;
import com.valvoro.belnozo.LauncherActivity;
import com.valvoro.plataformcommunication.Connection;

import java.io.IOException;
import java.net.ServerSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.ShopStubServer;

/**
 * Starts the stand-in server (which points the app's URL settings at it) and waits for the
 * app's replies, idling the main looper that Connection answers on.
 */
public class AppTestSupport {

	/**
	 * Checked exceptions are wrapped, so callers and lambdas need no throws clause.
	 */
	public static ShopStubServer server() {
		try {
			return ShopStubServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		// Gives the app at most 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Connection answers on the main looper, so it is idled before every check; otherwise
			// replies would never be handled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				// Polls every 20 ms while background requests run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Failing here, rather than returning, stops a test from going on with a screen that never
		// loaded.
		throw new AssertionError("timed out waiting for the app");
	}

	/** No request of the app is on its way and every answer has been handled. */
	public static boolean requestsSettled() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof Connection && thread.isAlive())
				return false;
		return shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** An address on this machine where nothing listens, so a request fails to connect. */
	public static String closedUrl() throws IOException {
		// Port 0 lets the system pick a free port; closing the socket leaves it with no listener.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	public static Intent nextStarted(final Activity activity) {
		// A one-slot array lets the lambda hand the intent back.
		final Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off Robolectric's queue, so each intent is
		// returned only once.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Types each value into the field with the same index. */
	public static void fill(Activity screen, int[] ids, String[] values) {
		// ids and values must be the same length; a shorter values array throws.
		for (int count = 0; count < ids.length; count++)
			((android.widget.EditText) screen.findViewById(ids[count])).setText(values[count]);
	}

	/** The visible texts under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Unlike AppStart's print, empty texts are kept, so a list compared in full can rely on
		// the order.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView)
				texts.add(((TextView) view).getText().toString());
			if (view instanceof ViewGroup)
				for (int count = 0; count < ((ViewGroup) view).getChildCount(); count++)
					texts.addAll(texts(((ViewGroup) view).getChildAt(count)));
		}
		return texts;
	}

	/** The app from its start to the main view, its first page of products shown. */
	public static BaseViewActivity mainView() {
		server();
		// The launcher's intent is reused so the main view starts with the extras it would get on
		// a device.
		Intent home = nextStarted(Robolectric.buildActivity(LauncherActivity.class).setup().get());
		BaseViewActivity main = Robolectric.buildActivity(BaseViewActivity.class, home).setup().get();
		final ViewGroup grid = (ViewGroup) main.findViewById(R.id.layout_column_left);
		waitFor(() -> grid.getChildCount() > 0);
		return main;
	}
}
