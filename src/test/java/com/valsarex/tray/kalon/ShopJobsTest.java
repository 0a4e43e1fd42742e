/*
 * Exercises the main view's grid, categories, search and side menus, the launcher, and the product
 * pages against ShopStubServer. Most tests reach the main view through mainView, click rows, type
 * text or scroll, and then wait with waitFor until the two grid columns, the action bar title or a
 * dialog shows the expected texts. Some tests point Constants.TRAY_COMMERCE_BASE_URL at a closed
 * or a silent port to force failures, and restore it in finally. requestsSettled is used where a
 * test must know that no request is still on its way and every answer has been handled.
 */
package com.valsarex.tray.kalon;

import static com.valsarex.tray.kalon.AppTestSupport.closedUrl;
import static com.valsarex.tray.kalon.AppTestSupport.mainView;
import static com.valsarex.tray.kalon.AppTestSupport.nextStarted;
import static com.valsarex.tray.kalon.AppTestSupport.requestsSettled;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.texts;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvoro.belnozo.AddressCreaterActivity;
import com.valvoro.belnozo.BaseViewActivity;
import com.valvoro.belnozo.LauncherActivity;
import com.valvoro.belnozo.Fragments.ShoppingViewFragment;
import com.valvoro.belnozo.MyPurchasesActivity;
import com.valvoro.belnozo.ProductActivity;
import com.valvoro.belnozo.ProductDescriptionActivity;
import com.valvoro.plataformmodels.Product;
import com.zenvolix.utils.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends AppTest {

	/**
	 * Joins the left column's texts and then the right column's, which loses the order of products
	 * across the columns, so tests only check membership.
	 */
	private static List<String> grid(BaseViewActivity main) {
		List<String> texts = texts(main.findViewById(R.id.layout_column_left));
		texts.addAll(texts(main.findViewById(R.id.layout_column_right)));
		return texts;
	}

	@Test
	public void gridLoadsTheNextPageAtTheBottomAndSaysWhenACategoryIsEmpty() {
		final BaseViewActivity main = mainView();
		final android.widget.ScrollView scroll = (android.widget.ScrollView) main.findViewById(R.id.layout_scroll_root);
		// Waits until the content is taller than the scroll view, since only then can a scroll
		// reach a bottom that is below the view.
		waitFor(() -> scroll.getChildAt(0).getBottom() > scroll.getHeight());
		// Scrolls to the very bottom. With content ending at 2000 and a view 800 high, it scrolls
		// to y = 1200.
		scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
		// A product from the next page is waited for, and the first page's product is still
		// expected afterwards, so the new page is added to the grid, not put in place of it.
		waitFor(() -> grid(main).contains("Brinco de Prata"));
		assertTrue(grid(main).contains("Vestido Longo Floral"));

		((ViewGroup) main.findViewById(R.id.view_fragment_left_list_categories)).getChildAt(4).performClick();
		// The category at index 4 is expected to have no products, and the grid is expected to be
		// empty with the not-found view shown.
		waitFor(() -> main.findViewById(R.id.view_shopping_productsnotfound).getVisibility() == View.VISIBLE);
		assertTrue(grid(main).isEmpty());
	}

	/**
	 * Finds a fragment of the main view's pager by the "android:switcher:<pager id>:<position>"
	 * tag that FragmentPagerAdapter gives its fragments. Positions 0 to 2 are tried. A position
	 * with no fragment gives null, which isInstance rejects. If none matches, the AssertionError
	 * names the type.
	 */
	private static <T> T fragment(BaseViewActivity main, Class<T> type) {
		for (int page = 0; page < 3; page++) {
			Object fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerBase + ":" + page);
			if (type.isInstance(fragment))
				return type.cast(fragment);
		}
		throw new AssertionError(type.getName());
	}

	@Test
	public void gridKeepsOnlyTheLatestCategoryAndRefreshesAfterAConnectionError() throws Exception {
		final BaseViewActivity main = mainView();
		ViewGroup categories = (ViewGroup) main.findViewById(R.id.view_fragment_left_list_categories);
		// a second category chosen before the first one's page arrives
		categories.getChildAt(2).performClick();
		// The click on index 1 comes right after the one on index 2, so both requests may be in
		// flight at once.
		categories.getChildAt(1).performClick();
		// requestsSettled makes sure the first category's answer has also been handled, so the
		// check that its product is absent means that answer was dropped.
		waitFor(() -> requestsSettled() && grid(main).contains("Vestido Longo Floral"));
		assertFalse(grid(main).contains("Bolsa de Couro"));

		String tray = Constants.TRAY_COMMERCE_BASE_URL;
		// With nothing listening on this port, the category request fails, and the wait expects an
		// error dialog and the progress view gone.
		Constants.TRAY_COMMERCE_BASE_URL = closedUrl();
		try {
			categories.getChildAt(2).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogGenericTitle) != null
					&& main.findViewById(R.id.view_shopping_view_progress).getVisibility() == View.GONE);
		} finally {
			Constants.TRAY_COMMERCE_BASE_URL = tray;
		}
		// The refresh is called on the fragment directly. The URL is already restored, so this
		// load reaches the server and the category's products appear.
		fragment(main, ShoppingViewFragment.class).onScrollRefresh(null);
		waitFor(() -> grid(main).contains("Bolsa de Couro"));
	}

	@Test
	public void launcherLeftWhileLoadingOpensNothing() {
		server();
		ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
		// The launcher is paused and stopped right after setup, while its loading is still under
		// way.
		launcher.pause().stop();
		// Waits until no Connection thread is alive and the main looper is idle, so any late
		// answer has been handled before the check that nothing was started.
		waitFor(() -> requestsSettled());
		assertNull(org.robolectric.Shadows.shadowOf(launcher.get()).getNextStartedActivity());
	}

	@Test
	public void menuWorksAfterTheScreenIsRecreated() {
		server();
		Intent home = nextStarted(Robolectric.buildActivity(LauncherActivity.class).setup().get());
		ActivityController<BaseViewActivity> controller = Robolectric.buildActivity(BaseViewActivity.class, home).setup();
		// recreate() destroys the activity and builds a new one, and get() returns that new
		// instance.
		controller.recreate();
		BaseViewActivity again = controller.get();
		((ViewGroup) again.findViewById(R.id.view_fragment_left_list_categories)).getChildAt(2).performClick();
		// The title is read right after the click, with no wait, so the new instance must set it
		// synchronously.
		assertEquals("Acessórios", ((TextView) again.findViewById(R.id.action_bar_view_text_center)).getText().toString());
	}

	@Test
	public void screensLeftWhileLoadingCloseTheirProgress() throws Exception {
		mainView();
		Product product = new Product();
		product.setId("101");
		String tray = Constants.TRAY_COMMERCE_BASE_URL;
		// a server that takes the request and never answers
		java.net.ServerSocket silent = new java.net.ServerSocket(0);
		Constants.TRAY_COMMERCE_BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
		try {
			// The same check runs for both screens. Each one's request goes to the silent port, so
			// its progress dialog stays up.
			for (ActivityController<?> screen : java.util.Arrays.asList(Robolectric.buildActivity(ProductActivity.class,
					new Intent().putExtra("product", product)), Robolectric.buildActivity(AddressCreaterActivity.class))) {
				screen.setup();
				// The latest dialog right after setup is taken to be the screen's progress dialog.
				Dialog progress = ShadowDialog.getLatestDialog();
				assertTrue(progress.isShowing());
				// The screen is taken through pause, stop and destroy, and its progress dialog is
				// expected to be closed by then.
				screen.pause().stop().destroy();
				assertFalse(progress.isShowing());
			}
		} finally {
			Constants.TRAY_COMMERCE_BASE_URL = tray;
			silent.close();
		}
		// Waits until the requests made against the silent port are over and their answers
		// handled, so that none of them reaches a later test.
		waitFor(() -> requestsSettled());
	}

	@Test
	public void choosingACategoryReloadsTheGrid() {
		final BaseViewActivity main = mainView();
		ViewGroup categories = (ViewGroup) main.findViewById(R.id.view_fragment_left_list_categories);
		categories.getChildAt(2).performClick();
		// Both conditions are waited for together, so the check passes only once the new category
		// has fully replaced the first page.
		waitFor(() -> grid(main).contains("Bolsa de Couro") && !grid(main).contains("Vestido Longo Floral"));
		assertEquals("Acessórios", ((TextView) main.findViewById(R.id.action_bar_view_text_center)).getText().toString());
		assertTrue(grid(main).contains("Cinto Trançado"));

		// each row's icon is its category's first product photo, the all-products row's too
		for (int row = 0; row < 3; row++) {
			// The first three rows are checked: the all-products row and two categories.
			final android.widget.ImageView icon = (android.widget.ImageView) categories.getChildAt(row).findViewById(R.id.view_fragment_menu_category_icon_image);
			// A drawable whose image came from elsewhere has a different creation resource id from
			// open_cart_no_image, so the wait ends when the row's photo has arrived.
			waitFor(() -> org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.open_cart_no_image);
		}
	}

	@Test
	public void searchNeedsMoreThanTwoCharacters() {
		final BaseViewActivity main = mainView();
		EditText search = (EditText) main.findViewById(R.id.view_fragment_left_search);
		// Two characters are too few, so Enter is expected to show a toast rather than search.
		search.setText("ve");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The toast is read right after the key event, with no wait, so the check is made
		// synchronously.
		assertEquals("Pesquise a palavra completa", ShadowToast.getTextOfLatestToast());

		search.setText("bolsa");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The search results replace the grid, so a product from the previous listing must be gone
		// as well.
		waitFor(() -> grid(main).contains("Bolsa de Palha") && !grid(main).contains("Cinto Trançado"));
		assertEquals("bolsa", ((TextView) main.findViewById(R.id.action_bar_view_text_center)).getText().toString());
	}

	@Test
	public void rightMenuShowsTheStoreAndItsContacts() {
		// The right menu's texts are read straight after mainView, which already waited for the
		// first products.
		List<String> menu = texts(mainView().findViewById(R.id.view_fragment_right_menu_layout_root));
		assertTrue(menu.contains("Kalon"));
		assertTrue(menu.contains("contato@kalon.example"));
		assertTrue(menu.contains("+554133334444"));
		assertTrue(menu.contains("Entrar"));
	}

	private static ProductActivity productPage(String id) {
		mainView();
		Product product = new Product();
		product.setId(id);
		// The name is set to "?" while the title is expected to be the server's name, so the page
		// shows the product it loaded, not the one in the intent.
		product.setName("?");
		Intent intent = new Intent().putExtra("product", product);
		final ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
		// The main layout becomes visible once the product has loaded, and the callers read its
		// views only after that.
		waitFor(() -> page.findViewById(R.id.activity_product_main_layout).getVisibility() == View.VISIBLE);
		return page;
	}

	private static String text(ProductActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void productPageShowsVariantPricesAndItsDescription() {
		ProductActivity page = productPage("101");
		assertEquals("Vestido Longo Floral", text(page, R.id.product_view_title));
		assertEquals("R$ 149.90", text(page, R.id.product_view_price_new));
		assertEquals("R$ 199.90", text(page, R.id.product_view_price_old));
		Spinner options = (Spinner) page.findViewById(R.id.product_view_option_spinner);
		// Two options are expected, and choosing the second changes the shown price from 149.90 to
		// 209.90.
		assertEquals(2, options.getCount());
		options.setSelection(1);
		waitFor(() -> text(page, R.id.product_view_price_new).equals("R$ 209.90"));

		page.findViewById(R.id.product_view_button_description).performClick();
		Intent description = nextStarted(page);
		// The description screen is built from the intent that the product page started, and its
		// title repeats the product name.
		ProductDescriptionActivity screen = Robolectric.buildActivity(ProductDescriptionActivity.class, description).setup().get();
		assertEquals("Vestido Longo Floral", ((TextView) screen.findViewById(R.id.action_bar_view_text_center)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_product_description_web_view).getVisibility());
	}

	@Test
	public void variantWithOnlyASpecialPriceShowsIt() {
		final ProductActivity page = productPage("106");
		// Product 106 shows a single price. Its second option is expected to show 79.90.
		assertEquals("R$ 89.90", text(page, R.id.product_view_price_new));
		((Spinner) page.findViewById(R.id.product_view_option_spinner)).setSelection(1);
		waitFor(() -> text(page, R.id.product_view_price_new).equals("R$ 79.90"));
	}

	@Test
	public void productAtZeroIsOnRequest() {
		// Product 108 has a price of zero, so the price and the cart button are expected to say
		// "Sob consulta" and the old price to be hidden.
		ProductActivity page = productPage("108");
		assertEquals("Sob consulta", text(page, R.id.product_view_price_new));
		assertEquals("Sob consulta", text(page, R.id.product_view_button_cart));
		assertFalse(page.findViewById(R.id.product_view_price_old).getVisibility() == View.VISIBLE);
	}

	@Test
	public void myPurchasesOpensWithItsTitle() {
		server();
		// This screen is opened with only the server started, without going through the launcher
		// or the main view.
		MyPurchasesActivity screen = Robolectric.buildActivity(MyPurchasesActivity.class).setup().get();
		assertEquals("Minhas Compras", ((TextView) screen.findViewById(R.id.action_bar_view_text_center)).getText().toString());
	}
}
