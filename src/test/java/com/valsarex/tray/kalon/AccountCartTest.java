/*
 * Robolectric UI tests for login and the cart, run against the stub backend. The login() helper
 * prepares the main view, opens LoginAccountActivity with "isCart" set, fills in email and
 * password and clicks the button. One test checks that a good pair stores the user and moves on to
 * CartActivity. Another walks through the rejection dialogs. The cart test logs in, confirms the
 * cart is empty, adds two units of product 103 through the quantity dialog, reopens the cart to
 * check the total, and tries an empty and a too-large quantity. It then confirms to reach
 * AddressChoiceActivity and finally deletes the item until the empty state returns. Backend
 * replies are asynchronous, so each check of loaded content waits with waitFor.
 */
package com.valsarex.tray.kalon;

import static com.valsarex.tray.kalon.AppTestSupport.mainView;
import static com.valsarex.tray.kalon.AppTestSupport.nextStarted;
import static com.valsarex.tray.kalon.AppTestSupport.texts;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvolix.ServiceStorageUser;
import com.valvoro.belnozo.AddressChoiceActivity;
import com.valvoro.belnozo.CartActivity;
import com.valvoro.belnozo.LoginAccountActivity;
import com.valvoro.belnozo.ProductActivity;
import com.valvoro.plataformmodels.Product;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountCartTest extends AppTest {

	/**
	 * Reads a TextView in the most recent dialog. If the view is missing this throws a
	 * NullPointerException, which is why the waits below test findViewById for null first.
	 */
	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static LoginAccountActivity login(String email, String password) {
		mainView();
		// With "isCart" set, the first test expects a successful login to start CartActivity.
		LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class,
				new Intent().putExtra("isCart", true)).setup().get();
		((EditText) login.findViewById(R.id.activity_flow_login_step_2_email)).setText(email);
		((EditText) login.findViewById(R.id.activity_flow_login_step_2_password)).setText(password);
		// The click starts validation. Format errors show a dialog at once, while the credential
		// check answers asynchronously.
		login.findViewById(R.id.activity_flow_login_step_2_button).performClick();
		return login;
	}

	@Test
	public void loginKeepsTheUserAndOpensTheCart() {
		LoginAccountActivity login = login("tester@shop.example", "PASSWORD_PLACEHOLDER");
		Intent next = nextStarted(login);
		assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
		// The user is read back from ServiceStorageUser, which shows the login persisted it.
		assertEquals("Maria Teste", ServiceStorageUser.getInstance().getUserLogged(login).getName());
	}

	@Test
	public void loginRulesAndAWrongPair() {
		// The cases are checked in order: a malformed email, then a two-character password, then a
		// well-formed pair the server refuses. Only the last one needs to wait.
		login("tester", "PASSWORD_PLACEHOLDER");
		assertEquals("Favor inserir um email válido", dialogText(R.id.dialogGenericTitle));
		login("tester@shop.example", "ab");
		assertTrue(dialogText(R.id.dialogGenericTitle).startsWith("Favor inserir uma senha"));
		final LoginAccountActivity wrong = login("tester@shop.example", "wrong-password");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogGenericTitle) != null
				&& dialogText(R.id.dialogGenericTitle).equals("Email e/ou senha inválidos"));
		// After a refusal no user is stored.
		assertFalse(ServiceStorageUser.getInstance().userIsLogged(wrong));
	}

	@Test
	public void addToCartThenChangeAndDeleteInTheCart() {
		nextStarted(login("tester@shop.example", "PASSWORD_PLACEHOLDER"));
		// Before anything is added, the cart shows its not-found panel and hides the confirm
		// button.
		final CartActivity empty = Robolectric.buildActivity(CartActivity.class).setup().get();
		waitFor(() -> empty.findViewById(R.id.activity_cart_productsnotfound).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.activity_cart_button_confirm).getVisibility());
		Product product = new Product();
		product.setId("103");
		// The product carries only its id, 103, so the test waits for the page to load the rest
		// and show its main layout.
		final ProductActivity page = Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("product", product)).setup().get();
		waitFor(() -> page.findViewById(R.id.activity_product_main_layout).getVisibility() == View.VISIBLE);

		page.findViewById(R.id.product_view_button_cart).performClick();
		// The add-to-cart dialog reuses view ids named for freight calculation as its quantity
		// field and button.
		Dialog quantity = ShadowDialog.getLatestDialog();
		((EditText) quantity.findViewById(R.id.textCalculateFreight)).setText("2");
		quantity.findViewById(R.id.btnCalculateFreight).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_exit_Title) != null);
		assertTrue(dialogText(R.id.dialog_confirm_exit_Title).startsWith("Produto adicionado com sucesso"));

		final CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		// The list fills asynchronously, so the test waits until the product name appears among
		// the row texts.
		waitFor(() -> texts(cart.findViewById(R.id.activity_cart_list_itens)).contains("Vestido Curto Listrado"));
		List<String> rows = texts(cart.findViewById(R.id.activity_cart_list_itens));
		// Two units give "R$ 259.80", which is 129.90 each.
		assertTrue(rows.toString(), rows.contains("R$ 259.80"));

		EditText edit = (EditText) cart.findViewById(R.id.view_item_cart_product_quantity_edit);
		// An empty quantity followed by Enter shows a toast that is checked immediately, so this
		// rule is checked before any server call.
		edit.setText("");
		edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		assertEquals("Favor inserir uma quantidade", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// the product has 2 in stock: 3 is refused with the converter's message
		edit.setText("3");
		edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogGenericTitle) != null
				&& dialogText(R.id.dialogGenericTitle).equals("Esse produto não possui essa quantidade em estoque"));

		// The refused update leaves the item in the cart, so confirm stays visible and opens
		// AddressChoiceActivity.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.activity_cart_button_confirm).getVisibility());
		cart.findViewById(R.id.activity_cart_button_confirm).performClick();
		assertEquals(AddressChoiceActivity.class.getName(), nextStarted(cart).getComponent().getClassName());

		// A fresh CartActivity reloads the cart. Deleting and answering yes in the confirm dialog
		// empties it, and the returning not-found panel shows the item was removed.
		final CartActivity again = Robolectric.buildActivity(CartActivity.class).setup().get();
		waitFor(() -> again.findViewById(R.id.view_item_cart_product_delete) != null);
		again.findViewById(R.id.view_item_cart_product_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_exit_btnYES).performClick();
		waitFor(() -> again.findViewById(R.id.activity_cart_productsnotfound).getVisibility() == View.VISIBLE);
	}
}
