package com.valsarex.tray.kalon;

import static com.valsarex.tray.kalon.AppTestSupport.mainView;
import static com.valsarex.tray.kalon.AppTestSupport.nextStarted;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.texts;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvoro.belnozo.BaseViewActivity;
import com.valvoro.belnozo.MyPurchasesActivity;
import com.valvoro.belnozo.ProductActivity;
import com.valvoro.belnozo.ProductDescriptionActivity;
import com.valvoro.plataformmodels.Product;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends AppTest {

	private static List<String> grid(BaseViewActivity main) {
		List<String> texts = texts(main.findViewById(R.id.layout_column_left));
		texts.addAll(texts(main.findViewById(R.id.layout_column_right)));
		return texts;
	}

	@Test
	public void gridLoadsTheNextPageAtTheBottomAndSaysWhenACategoryIsEmpty() {
		final BaseViewActivity main = mainView();
		final android.widget.ScrollView scroll = (android.widget.ScrollView) main.findViewById(R.id.layout_scroll_root);
		waitFor(() -> scroll.getChildAt(0).getBottom() > scroll.getHeight());
		scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
		waitFor(() -> grid(main).contains("Brinco de Prata"));
		assertTrue(grid(main).contains("Vestido Longo Floral"));

		((ViewGroup) main.findViewById(R.id.view_fragment_left_list_categories)).getChildAt(4).performClick();
		waitFor(() -> main.findViewById(R.id.view_shopping_productsnotfound).getVisibility() == View.VISIBLE);
		assertTrue(grid(main).isEmpty());
	}

	@Test
	public void choosingACategoryReloadsTheGrid() {
		final BaseViewActivity main = mainView();
		ViewGroup categories = (ViewGroup) main.findViewById(R.id.view_fragment_left_list_categories);
		categories.getChildAt(2).performClick();
		waitFor(() -> grid(main).contains("Bolsa de Couro") && !grid(main).contains("Vestido Longo Floral"));
		assertEquals("Acessórios", ((TextView) main.findViewById(R.id.action_bar_view_text_center)).getText().toString());
		assertTrue(grid(main).contains("Cinto Trançado"));

		// each row's icon is its category's first product photo, the all-products row's too
		for (int row = 0; row < 3; row++) {
			final android.widget.ImageView icon = (android.widget.ImageView) categories.getChildAt(row).findViewById(R.id.view_fragment_menu_category_icon_image);
			waitFor(() -> org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.open_cart_no_image);
		}
	}

	@Test
	public void searchNeedsMoreThanTwoCharacters() {
		final BaseViewActivity main = mainView();
		EditText search = (EditText) main.findViewById(R.id.view_fragment_left_search);
		search.setText("ve");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Pesquise a palavra completa", ShadowToast.getTextOfLatestToast());

		search.setText("bolsa");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> grid(main).contains("Bolsa de Palha") && !grid(main).contains("Cinto Trançado"));
		assertEquals("bolsa", ((TextView) main.findViewById(R.id.action_bar_view_text_center)).getText().toString());
	}

	@Test
	public void rightMenuShowsTheStoreAndItsContacts() {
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
		product.setName("?");
		Intent intent = new Intent().putExtra("product", product);
		final ProductActivity page = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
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
		assertEquals(2, options.getCount());
		options.setSelection(1);
		waitFor(() -> text(page, R.id.product_view_price_new).equals("R$ 209.90"));

		page.findViewById(R.id.product_view_button_description).performClick();
		Intent description = nextStarted(page);
		ProductDescriptionActivity screen = Robolectric.buildActivity(ProductDescriptionActivity.class, description).setup().get();
		assertEquals("Vestido Longo Floral", ((TextView) screen.findViewById(R.id.action_bar_view_text_center)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_product_description_web_view).getVisibility());
	}

	@Test
	public void productAtZeroIsOnRequest() {
		ProductActivity page = productPage("108");
		assertEquals("Sob consulta", text(page, R.id.product_view_price_new));
		assertEquals("Sob consulta", text(page, R.id.product_view_button_cart));
		assertFalse(page.findViewById(R.id.product_view_price_old).getVisibility() == View.VISIBLE);
	}

	@Test
	public void myPurchasesOpensWithItsTitle() {
		server();
		MyPurchasesActivity screen = Robolectric.buildActivity(MyPurchasesActivity.class).setup().get();
		assertEquals("Minhas Compras", ((TextView) screen.findViewById(R.id.action_bar_view_text_center)).getText().toString());
	}
}
