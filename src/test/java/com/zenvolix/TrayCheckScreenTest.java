/*
 * Starts the checkout MainActivity against the stub server, then calls its public methods in turn
 * and reads each result from the log under the "APP" tag. Each step is expected to add one line,
 * so the test waits for one more entry and checks that entry by its index. A call that logged
 * nothing, or logged twice, would shift every later check.
 */
package com.zenvolix;

import com.valsarex.tray.kalon.AppTest;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvolix.models.TrayPaymentMethods;
import com.zenvolix.storage.TrayStorage;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrayCheckScreenTest extends AppTest {

	private static List<String> logs() {
		return ShadowLog.getLogsForTag("APP").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static void waitForLogs(int count) {
		waitFor(() -> logs().size() >= count);
	}

	@Test
	public void chainLogsInAndItsPublicCallsAnswer() {
		// The shared stub server is obtained before the activity is built.
		server();
		final MainActivity check = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForLogs(1);
		// The first line is expected once startup finishes and to start with "[", which is array
		// text. The user is expected to be logged in by then.
		assertTrue(logs().get(0).startsWith("["));
		assertTrue(ServiceStorageUser.getInstance().userIsLogged(check));

		check.createAddress();
		waitForLogs(2);
		assertEquals("SHOW", logs().get(1));

		check.getProducts();
		waitForLogs(3);
		// The stub server refuses a cart quantity above the seed's stock with "insufficient
		// stock", and the app is expected to log this message.
		assertEquals("Esse produto não possui essa quantidade em estoque", logs().get(2));

		TrayPaymentMethods visa = new TrayPaymentMethods();
		visa.setTrayCheckoutId("3");
		visa.setCredit(true);
		// Checkout id 3 is one of the card method ids for which the stub server returns
		// splittings, so the simulation has values to answer with.
		TrayStorage.saveTrayPaymentMethod(check, visa);
		check.getSimulateValues();
		waitForLogs(4);
		assertEquals("SHOW", logs().get(3));
	}
}
