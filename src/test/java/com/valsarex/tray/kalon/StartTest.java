/*
 * Drives the app's launch through Robolectric against the shared stub server and checks three
 * outcomes. In a normal start, the categories reach the main screen and its first product page is
 * filled. An inactive store shows the unavailable dialog. A rejected client secret shows a
 * connection error whose button retries the start. Both failure tests change the server's shared
 * seed and put the changed value back: the inactive-store test does so in a finally block, and the
 * secret test does so before its retry.
 */
package com.valsarex.tray.kalon;

import static com.valsarex.tray.kalon.AppTestSupport.nextStarted;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.valvoro.belnozo.BaseViewActivity;
import com.valvoro.belnozo.LauncherActivity;
import com.valvoro.plataformmodels.Category;

import java.util.ArrayList;

import com.valvoro.belnozo.Util.StoreConfig;
import com.zenvolix.utils.Constants;

import org.robolectric.shadows.ShadowDialog;
import stubserver.ShopStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@SuppressWarnings("unchecked")
	@Test
	public void startOpensMainViewWithAllProductsFirstAndFirstPage() {
		// setup() takes the launcher through create, start and resume. The launcher is expected to
		// load the store and then start BaseViewActivity, and the intent it started carries the
		// category list as an extra.
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent home = nextStarted(launcher);
		assertEquals(BaseViewActivity.class.getName(), home.getComponent().getClassName());
		// The extra comes back as a Serializable, so this cast is unchecked; the method-level
		// @SuppressWarnings covers it.
		ArrayList<Category> categories = (ArrayList<Category>) home.getExtras().getSerializable("categories");
		// Entry 0 is expected to be the all-products entry, which comes before the store's own
		// first category at entry 1.
		assertEquals("Todos os produtos", categories.get(0).getName());
		assertEquals("Vestidos", categories.get(1).getName());

		// The main screen is built from the very intent the launcher produced, so it receives the
		// same extras.
		BaseViewActivity main = Robolectric.buildActivity(BaseViewActivity.class, home).setup().get();
		final LinearLayout left = (LinearLayout) main.findViewById(R.id.layout_column_left);
		final LinearLayout right = (LinearLayout) main.findViewById(R.id.layout_column_right);
		// Products arrive asynchronously, so the test polls until either column holds a child.
		// Counting at once would see zero.
		waitFor(() -> left.getChildCount() + right.getChildCount() > 0);
		// the first page holds 10 products; the one on request at 0.00 is hidden
		assertEquals(9, left.getChildCount() + right.getChildCount());
	}

	private static String dialogText(int id) {
		return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void inactiveStoreShowsTheUnavailableDialog() throws Exception {
		ShopStubServer server = server();
		server.getData().getJSONObject("app").put("IsActive", false);
		try {
			Robolectric.buildActivity(LauncherActivity.class).setup();
			// The dialog is shown only after the server's reply arrives, so the test polls for it
			// before reading its text.
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("Loja indisponível no momento", dialogText(R.id.textUnavailableTitle));
		} finally {
			// The seed belongs to the server that the whole run shares. Leaving IsActive false
			// would make every later launch show this dialog.
			server.getData().getJSONObject("app").put("IsActive", true);
		}
	}

	@Test
	public void failedStartShowsConnectionErrorWhoseButtonRetries() throws Exception {
		ShopStubServer server = server();
		StoreConfig.setStore(null);
		// With a changed secret, the stub server answers oauth/token with 401 invalid_client and
		// rejects the refresh headers, so the start fails.
		server.getData().getJSONObject("client").put("secret", "changed");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("Erro de conexão. Tente novamente.", dialogText(R.id.dialogGenericTitle));

		// The expected secret must be back before the click, so that the retried start can
		// authenticate and reach the main screen.
		server.getData().getJSONObject("client").put("secret", Constants.LANVABEX_CLIENT_SECRET);
		ShadowDialog.getLatestDialog().findViewById(R.id.btndialogGeneric).performClick();
		assertEquals(BaseViewActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
	}
}
