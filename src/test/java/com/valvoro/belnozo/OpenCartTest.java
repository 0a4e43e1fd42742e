/*
 * Exercises the OpenCart side of the app: the lead form posted to the stub server, the payment web
 * view, the JSON mappers and the locally stored user. The lead tests read the size of the server's
 * leads list before acting, because that list is shared and grows across tests. The mapper test
 * needs no network: it feeds hand-written bodies wrapped by reply(). The user test deletes the
 * user it inserted, so later tests start logged out.
 */
package com.valvoro.belnozo;

import com.valsarex.tray.kalon.AppTest;
import static com.valsarex.tray.kalon.AppTestSupport.fill;
import static com.valsarex.tray.kalon.AppTestSupport.mainView;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valsarex.tray.kalon.R;
import com.valvoro.belnozo.OpenCartModels.OpenCartCart;
import com.valvoro.belnozo.OpenCartModels.OpenCartCategory;
import com.valvoro.belnozo.OpenCartModels.OpenCartProduct;
import com.valvoro.belnozo.OpenCartModels.OpenCartStore;
import com.valvoro.belnozo.OpenCartModels.OpenCartUser;
import com.valvoro.belnozo.OpenCartNetwork.HelperOpenCartMapper;
import com.valvoro.belnozo.OpenCartNetwork.ReturnConnection;
import com.valvoro.belnozo.OpenCartStorage.OpenCartDataBase;
import com.valvoro.belnozo.OpenCartStorage.OpenCartStorageToken;
import com.valvoro.belnozo.OpenCartUtil.OpenCartConstants;
import com.valvoro.belnozo.OpenCartUtil.OpenCartLoggedUser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenCartTest extends AppTest {

	/**
	 * Wraps a body in a ReturnConnection with code 200, which is the form the mapper methods take.
	 */
	private static ReturnConnection reply(String body) {
		ReturnConnection reply = new ReturnConnection();
		reply.setCode(200);
		reply.setMessege(body);
		return reply;
	}

	/**
	 * Reads the title of the latest generic dialog. It throws a NullPointerException if no dialog
	 * has been shown, or if the latest one lacks that title view.
	 */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogGenericTitle)).getText().toString();
	}

	/**
	 * Opens the main view first, then the lead form for product 42, fills the four fields and taps
	 * send. Only the email varies between callers.
	 */
	private static FormCatalogSendActivity leadForm(String email) {
		mainView();
		OpenCartProduct product = new OpenCartProduct();
		product.setId("42");
		product.setName("Cadeira");
		FormCatalogSendActivity form = Robolectric.buildActivity(FormCatalogSendActivity.class, new Intent().putExtra("product", product)).setup().get();
		// The ids and values pair by index: name, email, phone, message. fill receives them in
		// that order.
		int[] ids = { R.id.actitivy_form_send_catalog_product_name, R.id.actitivy_form_send_catalog_product_email,
				R.id.actitivy_form_send_catalog_product_phone, R.id.actitivy_form_send_catalog_product_message };
		String[] values = { "Ana Lima", email, "41999998888", "Quero saber o preço" };
		fill(form, ids, values);
		form.findViewById(R.id.actitivy_form_send_catalog_product_button).performClick();
		return form;
	}

	@Test
	public void leadFormSendsTheLead() {
		// Counting first keeps the checks valid whatever earlier tests posted. The new lead is
		// expected at index sent.
		int sent = server().leads.size();
		leadForm("ana@shop.example");
		// Sending is asynchronous. The null checks in the condition stop dialogText from throwing
		// while no dialog, or a different dialog, is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogGenericTitle) != null
				&& dialogText().startsWith("Mensagem enviada com sucesso"));
		assertEquals(sent + 1, server().leads.size());
		assertEquals("42", server().leads.get(sent).optString("product_id"));
		// The phone typed as 41999998888 is expected to arrive as (41)999998888, with its first
		// two digits in parentheses.
		assertEquals("(41)999998888", server().leads.get(sent).optString("phone"));
		assertEquals("Quero saber o preço", server().leads.get(sent).optString("message"));
	}

	@Test
	public void leadFormRefusesAnInvalidEmail() {
		int sent = server().leads.size();
		// "ana@" would pass the stub server's own check, which only looks for an @. An unchanged
		// lead count therefore shows that the app refused the address before sending.
		leadForm("ana@");
		// The text is read without waiting, so the refusal dialog must appear during the click
		// itself.
		assertEquals("Favor inserir um email válido", dialogText());
		assertEquals(sent, server().leads.size());
	}

	@Test
	public void webViewSendsTheCookieAndEndsOnTheSuccessUrl() {
		// A bare Activity serves only as the Context for saving the token.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		// The saved token is expected to be sent as the Cookie header on the first load.
		OpenCartStorageToken.saveToken(any, "session=abc");
		String pay = server().getBaseUrl() + "/pay";
		String success = server().getBaseUrl() + "/success";
		Intent intent = new Intent().putExtra(WebViewActivity.KEY_URL, pay)
				.putExtra(WebViewActivity.KEY_URL_SUCESS, success).putExtra(WebViewActivity.KEY_URL_FAILURE, server().getBaseUrl() + "/failure");
		mainView();
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.activity_web_view_browser);
		// The shadow records the last URL and headers passed to loadUrl. No page is actually
		// fetched.
		assertEquals(pay, shadowOf(web).getLastLoadedUrl());
		assertEquals("session=abc", shadowOf(web).getLastAdditionalHttpHeaders().get("Cookie"));
		// a page that only carries the success URL as a parameter is not the end of the payment
		shadowOf(web).getWebViewClient().onPageStarted(web, pay + "?return=" + success, null);
		assertFalse(screen.isFinishing());
		// A URL that begins with the success URL, here followed by ?order=7, is expected to finish
		// the screen with RESULT_OK.
		shadowOf(web).getWebViewClient().onPageStarted(web, success + "?order=7", null);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void mapperReadsStoreCategoriesProductsAndCart() {
		// Expected mapping: the logo path gets OPENCART_BASE_URL plus "image/" in front, "ff0000"
		// becomes "#FF0000" and "4133334444" becomes "(41)33334444". Both banners are kept,
		// including the one with an empty url.
		OpenCartStore store = HelperOpenCartMapper.getOpenCartStoreByJsonResponse(reply("{\"success\":true,\"data\":{\"name\":\"Loja\","
				+ "\"logo\":\"catalog/logo.png\",\"color\":\"ff0000\",\"phone\":\"4133334444\",\"banners\":[{\"url\":\"b1\"},{\"url\":\"\"}]}}"));
		assertEquals("Loja", store.getName());
		assertEquals(OpenCartConstants.OPENCART_BASE_URL + "image/catalog/logo.png", store.getLogo());
		assertEquals("#FF0000", store.getColor());
		assertEquals("(41)33334444", store.getPhone());
		assertEquals(2, store.getBanners().size());

		ArrayList<OpenCartCategory> categories = HelperOpenCartMapper.getOpenCartCategoriesByJsonResponse(reply(
				"{\"success\":true,\"data\":[{\"category_id\":\"5\",\"name\":\"Mesas &amp; Cadeiras\",\"categories\":[{\"category_id\":\"6\",\"name\":\"Mesas\"}]}]}"));
		// The mapped list is expected to start with an added entry of id "0", which puts server
		// category 5 at index 1. The "&amp;" in its name is expected to be unescaped to "&".
		assertEquals("0", categories.get(0).getId());
		assertEquals("Mesas & Cadeiras", categories.get(1).getName());
		// A child list is likewise expected to start with an added entry, which puts child 6 at
		// index 1 rather than 0.
		assertEquals("6", categories.get(1).getChildsCategories().get(1).getId());

		// The HTML tags around the name and description are expected to be stripped. The same
		// product text is reused below as a cart line.
		String product = "{\"id\":\"9\",\"name\":\"<b>Mesa</b>\",\"description\":\"<p>Madeira</p>\",\"price\":\"10.00\",\"special\":\"8.00\",\"images\":[\"i1\"]}";
		OpenCartProduct read = HelperOpenCartMapper.getOpenCartProductByJsonResponse(reply("{\"success\":true,\"data\":" + product + "}"));
		assertEquals("Mesa", read.getName());
		assertEquals("Madeira", read.getDescription());
		assertEquals("8.00", read.getSpecial());
		assertEquals("i1", read.getImages().get(0));

		OpenCartCart cart = HelperOpenCartMapper.getCartByJsonResponse(reply("{\"success\":true,\"data\":{\"shipping_status\":true,\"products\":["
				+ product + "],\"totals\":[{\"code\":\"total\",\"title\":\"Total\",\"text\":\"R$ 8,00\"}]}}"));
		assertEquals(1, cart.getProducts().size());
		assertEquals("R$ 8,00", cart.getTotals().get(0).getText());
		// shipping_status true in the body is expected to map to isShippingStatus().
		assertTrue(cart.isShippingStatus());
	}

	@Test
	public void openCartUserIsSavedAndReadBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OpenCartUser user = new OpenCartUser();
		user.setEmail("ana@shop.example");
		user.setPassword("segredo");
		user.setFistName("Ana");
		user.setLastName("Lima");
		user.setPhone("41999998888");
		// After insertUser alone, the user counts as logged in.
		new OpenCartDataBase(activity).insertUser(user);
		assertTrue(OpenCartLoggedUser.isLogged(activity));
		assertEquals("Lima", OpenCartLoggedUser.getLoggedUser(activity).getLastName());
		// A password was set before the insert, but the read-back user is expected to have none.
		assertNull(OpenCartLoggedUser.getLoggedUser(activity).getPassword());
		// Deleting the user logs out and leaves no user behind for later tests.
		new OpenCartDataBase(activity).deleteUser();
		assertTrue(!OpenCartLoggedUser.isLogged(activity));
	}
}
