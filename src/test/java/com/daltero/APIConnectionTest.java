/*
 * Robolectric tests that drive the APIConnection singleton against the stub shop server from
 * server(). Each call reports through a listener that writes into one shared two-slot array, and
 * await() blocks until one slot is filled, so the calls are read back strictly one at a time. The
 * first test chains authentication, store information, push registration, POI paging and usage
 * counters, all using the token returned first. The second test checks that a refused secret and
 * an unknown app id both end in the error slot.
 */
package com.daltero;

import com.valsarex.tray.kalon.AppTest;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.daltero.interfaces.AuthenticationResponseListener;
import com.daltero.interfaces.StoreConfigResponseListener;
import com.daltero.interfaces.SuccesListener;
import com.daltero.network.APIConnection;
import com.zenvolix.utils.Constants;
import com.valvoro.plataformmodels.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopStubServer;

@RunWith(RobolectricTestRunner.class)
public class APIConnectionTest extends AppTest {

	/**
	 * Shared by every listener: index 0 holds the success payload and index 1 the error message,
	 * reused for each call in turn.
	 */
	private final Object[] result = new Object[2];

	private AuthenticationResponseListener auth() {
		return new AuthenticationResponseListener() {
			public void onAuthenticationSuccess(String token) { result[0] = token; }
			public void onAuthenticationError(String message) { result[1] = message; }
		};
	}

	private StoreConfigResponseListener store() {
		return new StoreConfigResponseListener() {
			// On success both the raw JSON and the parsed Store are kept as a two-element array,
			// so the test can assert on either one.
			public void onResponseSuccess(JSONObject object, Store store) { result[0] = new Object[] { object, store }; }
			public void onResponseError(String message) { result[1] = message; }
		};
	}

	private SuccesListener success() {
		return new SuccesListener() {
			public void onRegistrationSuccess() { result[0] = Boolean.TRUE; }
			public void onRegistrationError(String message) { result[1] = message; }
		};
	}

	/**
	 * Clears both slots and then waits for either to be set. It returns null when only an error
	 * arrived, which is how the error test detects failure.
	 */
	private Object await() {
		result[0] = result[1] = null;
		waitFor(() -> result[0] != null || result[1] != null);
		return result[0];
	}

	@Test
	public void backendCallsRunAgainstTheServer() {
		ShopStubServer server = server();
		APIConnection api = APIConnection.getInstance();
		api.getConnectionAuthentication(Constants.LANVABEX_CLIENT_ID, Constants.LANVABEX_CLIENT_SECRET, auth());
		String token = (String) await();
		assertNotNull(token);

		api.getStoreInformation(token, Constants.LANVABEX_APP_ID, store());
		Object[] reply = (Object[]) await();
		Store store = (Store) reply[1];
		assertEquals("Kalon", store.getName());
		assertEquals("#6A1B9A", store.getColor());
		assertTrue(store.isActive());
		// The store JSON points the commerce API at the stub server's own base URL plus "/tray".
		assertEquals(server.getBaseUrl() + "/tray", ((JSONObject) reply[0]).optString("TrayCommerceStoreApi"));

		api.registerDeviceToPush(token, Constants.LANVABEX_APP_ID, "device-1", success());
		assertEquals(Boolean.TRUE, await());
		// The server records the device under a platform-prefixed id, "Android:device-1".
		assertTrue(server.devices.contains("Android:device-1"));

		// 25 POIs come in pages of 20: the second page first, then the first
		api.getPoiFromApp(token, Constants.LANVABEX_APP_ID, store());
		// Index 0 of the reply is the raw JSON, whose "Data" array holds the POIs of both pages
		// merged.
		JSONArray pois = ((JSONObject) ((Object[]) await())[0]).optJSONArray("Data");
		assertEquals(25, pois.length());
		// With 25 items, the second page holds ids 21 to 25 at indices 0 to 4, so id 1 from the
		// first page lands at index 5.
		assertEquals("21", pois.optJSONObject(0).optString("Id"));
		assertEquals("1", pois.optJSONObject(5).optString("Id"));

		api.setPoiNotificationUsageTrigger(Constants.LANVABEX_CLIENT_ID, Constants.LANVABEX_CLIENT_SECRET, Constants.LANVABEX_APP_ID, "7", success());
		// This result is not asserted. The await only makes the trigger call finish before the
		// opening call starts, so both counters can be checked together afterwards.
		await();
		api.setPoiNotificationUsageOpenning(Constants.LANVABEX_CLIENT_ID, Constants.LANVABEX_CLIENT_SECRET, Constants.LANVABEX_APP_ID, "7", success());
		assertEquals(Boolean.TRUE, await());
		// The server keys usage as "<poi id>:<counter name>", and each counter was raised once.
		assertEquals(Integer.valueOf(1), server.usage.get("7:AndroidTriggerCount"));
		assertEquals(Integer.valueOf(1), server.usage.get("7:AndroidOpeningCount"));
	}

	@Test
	public void refusedCredentialsAndUnknownAppAreErrors() {
		server();
		APIConnection api = APIConnection.getInstance();
		api.getConnectionAuthentication(Constants.LANVABEX_CLIENT_ID, "wrong", auth());
		assertEquals(null, await());
		// The refused secret reaches the error slot as "CONVERTION_ERROR".
		assertEquals("CONVERTION_ERROR", result[1]);

		api.getConnectionAuthentication(Constants.LANVABEX_CLIENT_ID, Constants.LANVABEX_CLIENT_SECRET, auth());
		String token = (String) await();
		// The token is valid but the app id is not known to the server.
		api.getStoreInformation(token, "OTHER_APP", store());
		assertEquals(null, await());
		assertNotNull(result[1]);
	}
}
