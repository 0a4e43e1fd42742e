package com.valsarex.tray.kalon;

import static com.valsarex.tray.kalon.AppTestSupport.nextStarted;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoro.belnozo.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): starts the stand-in server, opens LauncherActivity under Robolectric
 * and follows each screen the app opens, printing its name and visible texts, until the main
 * view rests with its categories and first page of products.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTest {

	/**
	 * Prints the screen's class name, then every visible non-empty text under its decor view.
	 */
	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * An invisible view hides its whole subtree, so none of its children are printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out so the output lists only words a user would see.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int count = 0; count < ((ViewGroup) view).getChildCount(); count++)
				print(((ViewGroup) view).getChildAt(count));
	}

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server on " + server().getBaseUrl());
		// setup() takes the launcher through create, start and resume, so it begins loading as on
		// a device.
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		print(launcher);
		Intent home = nextStarted(launcher);
		// The next screen's class is read from the launcher's intent, so the run follows whatever
		// screen the launcher opens.
		Class<? extends Activity> next = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity main = Robolectric.buildActivity(next, home).setup().get();
		final ViewGroup grid = (ViewGroup) main.findViewById(R.id.layout_column_left);
		// The first product card in the left column marks the first page as shown.
		waitFor(() -> grid.getChildCount() > 0);
		print(main);
	}
}
