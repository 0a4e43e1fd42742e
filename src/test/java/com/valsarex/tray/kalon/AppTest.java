package com.valsarex.tray.kalon;

import org.junit.BeforeClass;

/**
 * Base of every test class: the stand-in server starts, and sets the app's URL settings, before
 * any class of the app reads them (Robolectric keeps one class loader across test classes).
 */
public abstract class AppTest {

	/**
	 * Runs before any test of the subclass, so the server starts first.
	 */
	@BeforeClass
	public static void startServer() {
		AppTestSupport.server();
	}
}
