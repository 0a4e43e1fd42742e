/*
 * Drives the account and checkout screens under Robolectric against ShopStubServer. Each test
 * reaches the main view, prepares its shopper through ServiceApiMapper calls, opens the screen
 * under test directly with buildActivity, and waits, by idling the main looper, for its rows, its
 * dialogs or the intent it starts. The helpers turn the mapper's listener callbacks into blocking
 * steps, and the checkout helpers make the shipping and payment choices in the order that the
 * later screens read them back from storage. Some tests point Constants.TRAY_COMMERCE_BASE_URL at
 * a port with no listener to force connection errors, and restore it in a finally block.
 */
package com.valsarex.tray.kalon;

import static com.valsarex.tray.kalon.AppTestSupport.closedUrl;
import static com.valsarex.tray.kalon.AppTestSupport.fill;
import static com.valsarex.tray.kalon.AppTestSupport.mainView;
import static com.valsarex.tray.kalon.AppTestSupport.nextStarted;
import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.texts;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvolix.ServiceApiMapper;
import com.zenvolix.ServiceStorageUser;
import com.zenvolix.storage.TrayStorage;
import com.zenvolix.utils.Constants;
import com.valvoro.belnozo.AddressChoiceActivity;
import com.valvoro.belnozo.AddressCreaterActivity;
import com.valvoro.belnozo.CartActivity;
import com.valvoro.belnozo.ChangeUserInformationActivity;
import com.valvoro.belnozo.ConfirmActivity;
import com.valvoro.belnozo.CreditCardActivity;
import com.valvoro.belnozo.LoginAccountActivity;
import com.valvoro.belnozo.LoginCreateAccountActivity;
import com.valvoro.belnozo.PaymentMethodsActivity;
import com.valvoro.belnozo.ProductActivity;
import com.valvoro.belnozo.ShippingMethodsActivity;
import com.valvoro.belnozo.UserSettingsActivity;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.PaymentMethod;
import com.valvoro.plataformmodels.Product;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.PurchasedProduct;
import com.valvoro.plataformmodels.User;
import com.valvoro.plataformmodels.interfaces.ConvertListObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertObjectListener;
import com.valvoro.plataformmodels.interfaces.ConvertResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account and checkout screens. Each test makes its own shopper through the app's mapper: a new
 * account, logged in, with items in its cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTest {

	/**
	 * Static counter that numbers the shoppers made by this class. The name reads it before the
	 * increment and the email after it, so the first shopper is "Cliente 0" with an email that
	 * starts with "cliente1-".
	 */
	private static int shoppers;

	/**
	 * Reads the text of a view in the most recent dialog Robolectric has recorded. It would fail
	 * if no dialog were shown or the view were missing, so callers check for both first, as
	 * waitForDialog does.
	 */
	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/**
	 * The && checks run left to right, so dialogText only runs once a dialog holding that view
	 * exists. The match is on the prefix, so a longer message that begins with the expected text
	 * also passes.
	 */
	private static void waitForDialog(int id, String text) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
				&& dialogText(id).startsWith(text));
	}

	/**
	 * Turns a listener-based mapper call into a blocking step. The one-slot array holds the
	 * outcome because a lambda can only capture effectively final locals. waitFor idles the main
	 * looper until one callback has written to it, and a conversion or connection error fails the
	 * assertEquals with its message in the failure text.
	 */
	private static void ok(Consumer<ConvertResponseListener> call) {
		final String[] outcome = new String[1];
		call.accept(new ConvertResponseListener() {
			public void onConversionSuccess() { outcome[0] = "ok"; }
			public void onConversionError(String message) { outcome[0] = "error " + message; }
			public void onConnectionError(String message) { outcome[0] = "connection " + message; }
		});
		waitFor(() -> outcome[0] != null);
		assertEquals("ok", outcome[0]);
	}

	/**
	 * Builds a cart line with the id, the price as text and the quantity.
	 */
	private static ProductCart item(String id, String price, int quantity) {
		ProductCart item = new ProductCart();
		item.setId(id);
		item.setPrice(price);
		item.setQuantity(quantity);
		return item;
	}

	/** A new logged-in shopper with these items in the cart, the cart kept for the checkout. */
	private static Activity shopper(boolean withAddress, ProductCart... items) {
		// Besides reaching the main view, this gives the Context that every ServiceApiMapper call
		// below is given.
		final Activity main = mainView();
		User user = new User();
		user.setName("Cliente " + shoppers);
		// The counter and System.nanoTime keep each email distinct, since the account test below
		// expects a reused email to be refused.
		user.setEmail("cliente" + (++shoppers) + "-" + System.nanoTime() + "@shop.example");
		user.setPhone("41988887777");
		user.setPassword("secret");
		user.setPersonalID("");
		// The account is created before any item is inserted, so the items that follow go into
		// this shopper's cart.
		ok(listener -> ServiceApiMapper.getApi(main).createUser(user, listener));
		ok(listener -> ServiceApiMapper.getApi(main).insertProductsOnCart(new ArrayList<>(Arrays.asList(items)), listener));
		// The cart's callbacks only record a success, and errors are ignored, so a failed fetch
		// ends in waitFor's timeout after 15 seconds rather than in an assertion with a message.
		final Object[] cart = new Object[1];
		ServiceApiMapper.getApi(main).getCart(new ConvertObjectListener() {
			public void onConversionSuccess(Object object) { cart[0] = object; }
			public void onConversionError(String message) { }
			public void onConnectionError(String message) { }
		});
		// Waiting for the cart means its answer has been handled before any checkout screen is
		// opened.
		waitFor(() -> cart[0] != null);
		// The address is created before it is chosen for shipping. Callers passing false get a
		// shopper with no address at all.
		if (withAddress) {
			Address address = new Address();
			address.setAddressLine1("Rua A");
			address.setNumber("10");
			address.setNeighborhood("Batel");
			address.setCity("Curitiba");
			address.setState("PR");
			address.setPostalCode("80420-000");
			ok(listener -> ServiceApiMapper.getApi(main).createAddress(address, listener));
			ok(listener -> ServiceApiMapper.getApi(main).choiceShippingAddress(address, listener));
		}
		return main;
	}

	/**
	 * Fetches the payment methods and picks the first whose name starts with the given prefix,
	 * such as "Boleto" or "Cartão Visa". The wait is on a non-empty list, so an empty answer times
	 * out, and if no name matches, get() throws NoSuchElementException.
	 */
	private static void choosePayment(final Activity activity, String name) {
		final List<PaymentMethod> methods = new ArrayList<>();
		ServiceApiMapper.getApi(activity).getPaymentsMethods(new ConvertListObjectListener() {
			@SuppressWarnings("unchecked")
			public void onConversionSuccess(ArrayList<?> list) { methods.addAll((ArrayList<PaymentMethod>) list); }
			public void onConversionError(String message) { }
			public void onConnectionError(String message) { }
		});
		waitFor(() -> !methods.isEmpty());
		PaymentMethod method = methods.stream().filter(m -> m.getName().startsWith(name)).findFirst().get();
		ok(listener -> ServiceApiMapper.getApi(activity).inserPaymentMethod(method, listener));
	}

	/**
	 * Opens the shipping screen, waits until its quotes are listed and clicks the first one.
	 * nextStarted then waits for the screen to start its next activity, which is the sign that the
	 * choice has been handled before payment is chosen.
	 */
	private static void chooseShipping(Activity activity) {
		ShippingMethodsActivity shipping = Robolectric.buildActivity(ShippingMethodsActivity.class).setup().get();
		final ViewGroup rows = (ViewGroup) shipping.findViewById(R.id.activity_shipping_list_itens);
		waitFor(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).performClick();
		nextStarted(shipping);
	}

	@Test
	public void createAccountWithTheRequiredCpfThenLogsIn() {
		mainView();
		LoginCreateAccountActivity screen = Robolectric.buildActivity(LoginCreateAccountActivity.class).setup().get();
		String email = "nova" + System.nanoTime() + "@shop.example";
		int[] ids = { R.id.activity_flow_create_account_email, R.id.activity_flow_create_account_email_confirm,
				R.id.activity_flow_create_account_user_cpf, R.id.activity_flow_create_account_first_name,
				R.id.activity_flow_create_account_last_name, R.id.activity_flow_create_account_phone,
				R.id.activity_flow_create_account_password, R.id.activity_flow_create_account_password_confirmation };
		// The third value is an 11-digit number taken from System.nanoTime, so each run types a
		// different one.
		String[] values = { email, email, String.valueOf(System.nanoTime()).substring(0, 11), "Ana", "Lima", "41977776666", "segredo", "segredo" };
		fill(screen, ids, values);
		// Eleven digits were typed, yet 14 characters are expected, so the field itself formats
		// what is typed.
		assertEquals(14, ((EditText) screen.findViewById(R.id.activity_flow_create_account_user_cpf)).getText().length());
		screen.findViewById(R.id.activity_flow_create_account_button).performClick();
		// A finishing screen is the sign that the account was made and logged in, and the stored
		// user then carries the first and last names joined by a space.
		waitFor(screen::isFinishing);
		assertEquals("Ana Lima", ServiceStorageUser.getInstance().getUserLogged(screen).getName());

		LoginCreateAccountActivity again = Robolectric.buildActivity(LoginCreateAccountActivity.class).setup().get();
		// Only the third value changes, so the second form repeats the email alone and the refusal
		// can only come from that email.
		values[2] = String.valueOf(System.nanoTime()).substring(0, 11);
		fill(again, ids, values);
		again.findViewById(R.id.activity_flow_create_account_button).performClick();
		waitForDialog(R.id.dialogGenericTitle, "Esse email já está em uso");
	}

	@Test
	public void guestIsSentToLoginCarryingTheItem() {
		// No shopper is made here, so the product page runs with no logged user.
		mainView();
		Product product = new Product();
		product.setId("104");
		final ProductActivity page = Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("product", product)).setup().get();
		waitFor(() -> page.findViewById(R.id.activity_product_main_layout).isShown());
		// The cart button opens a dialog whose text field receives "1", and that "1" comes back
		// below as the quantity carried to the login screen.
		page.findViewById(R.id.product_view_button_cart).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textCalculateFreight)).setText("1");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCalculateFreight).performClick();
		// A guest is expected to be sent to LoginAccountActivity, with the product and quantity
		// carried in the "purchasedProduct" extra.
		Intent login = nextStarted(page);
		assertEquals(LoginAccountActivity.class.getName(), login.getComponent().getClassName());
		PurchasedProduct carried = (PurchasedProduct) login.getExtras().getSerializable("purchasedProduct");
		assertEquals("104", carried.getProduct().getId());
		assertEquals("1", carried.getQuantity());
	}

	@Test
	public void loggedUserAddsTheChosenVariantAtItsOwnPrice() {
		// The shopper already has product 104 in the cart. The product added below is 105.
		shopper(false, item("104", "159.90", 1));
		Product product = new Product();
		product.setId("105");
		final ProductActivity page = Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("product", product)).setup().get();
		waitFor(() -> page.findViewById(R.id.activity_product_main_layout).isShown());
		((Spinner) page.findViewById(R.id.product_view_option_spinner)).setSelection(1);
		page.findViewById(R.id.product_view_button_cart).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textCalculateFreight)).setText("1");
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCalculateFreight).performClick();
		waitForDialog(R.id.dialog_confirm_exit_Title, "Produto adicionado com sucesso");
		final CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		// The cart list is polled until the added product's name appears, and the unit price is
		// checked only after that.
		waitFor(() -> texts(cart.findViewById(R.id.activity_cart_list_itens)).contains("Bolsa de Couro"));
		List<String> rows = texts(cart.findViewById(R.id.activity_cart_list_itens));
		// The row texts are passed as the assertion message, so a failure shows everything the
		// cart listed.
		assertTrue(rows.toString(), rows.contains("Preço unitário: R$ 259.00"));
	}

	@Test
	public void addressListIsLoadedAgainAfterAConnectionError() throws Exception {
		shopper(true, item("104", "159.90", 1));
		// The real base URL is kept and replaced by a port where nothing listens, so the address
		// list request fails to connect.
		String tray = Constants.TRAY_COMMERCE_BASE_URL;
		Constants.TRAY_COMMERCE_BASE_URL = closedUrl();
		AddressChoiceActivity choice;
		try {
			choice = Robolectric.buildActivity(AddressChoiceActivity.class).setup().get();
			waitForDialog(R.id.dialogGenericTitle, "Erro de conexão");
		} finally {
			// The URL is restored even when the wait fails, so later tests and the retry below go
			// to the server again.
			Constants.TRAY_COMMERCE_BASE_URL = tray;
		}
		// The test expects that clicking the error dialog's button loads the list again. Since the
		// URL is back, that load succeeds and shows the address the shopper was given.
		ShadowDialog.getLatestDialog().findViewById(R.id.btndialogGeneric).performClick();
		final ViewGroup list = (ViewGroup) choice.findViewById(R.id.activity_flow_address_layout_address);
		waitFor(() -> texts(list).stream().anyMatch(text -> text.startsWith("Rua A")));
	}

	@Test
	public void addressIsCreatedThenChosen() {
		shopper(false, item("104", "159.90", 1));
		// The shopper was made without an address, so the list starts empty, and its first row
		// later is the address created here.
		AddressChoiceActivity choice = Robolectric.buildActivity(AddressChoiceActivity.class).setup().get();
		final ViewGroup list = (ViewGroup) choice.findViewById(R.id.activity_flow_address_layout_address);
		choice.findViewById(R.id.activity_flow_address_button_add_address).performClick();
		Intent create = nextStarted(choice);
		final AddressCreaterActivity creater = Robolectric.buildActivity(AddressCreaterActivity.class, create).setup().get();
		final Spinner states = (Spinner) creater.findViewById(R.id.activity_flow_address_creater_address_state);
		// Waits until the state spinner reaches the 27 entries the test expects. The count is only
		// there once its list has been filled.
		waitFor(() -> states.getCount() == 27);
		int[] ids = { R.id.activity_flow_address_creater_address_postal_code, R.id.activity_flow_address_creater_address_city,
				R.id.activity_flow_address_creater_address_neighborhood, R.id.activity_flow_address_creater_address_line_1,
				R.id.activity_flow_address_creater_address_number };
		String[] values = { "80420-000", "Curitiba", "Batel", "Rua B", "20" };
		fill(creater, ids, values);
		creater.findViewById(R.id.activity_flow_address_creater_address_button).performClick();
		// The screen finishes once its address has been saved.
		waitFor(creater::isFinishing);

		// Robolectric does not hand the creator's result back to the choice screen by itself, so
		// the test sends RESULT_OK for the same intent to make the list load again.
		org.robolectric.Shadows.shadowOf(choice).receiveResult(create, Activity.RESULT_OK, new Intent());
		waitFor(() -> texts(list).stream().anyMatch(text -> text.startsWith("Rua B")));
		list.getChildAt(0).performClick();
		assertEquals(ShippingMethodsActivity.class.getName(), nextStarted(choice).getComponent().getClassName());
		// Choosing a row stores it as the chosen address, so its postal code can be read back from
		// TrayStorage.
		assertEquals("80420-000", TrayStorage.getChoicedAddress(choice).getPostalCode());
	}

	@Test
	public void shippingQuotesForTheCartThenOneIsChosen() {
		// The quantity of 2 makes the quotes be asked for two units of product 104.
		shopper(true, item("104", "159.90", 2));
		ShippingMethodsActivity shipping = Robolectric.buildActivity(ShippingMethodsActivity.class).setup().get();
		final ViewGroup rows = (ViewGroup) shipping.findViewById(R.id.activity_shipping_list_itens);
		waitFor(() -> rows.getChildCount() > 0);
		List<String> quotes = texts(rows);
		assertTrue(quotes.toString(), quotes.contains("PAC") && quotes.contains("SEDEX") && quotes.contains("Frete grátis"));
		// The second row is clicked and "SEDEX" is expected to be stored, so the rows follow the
		// server's order, with PAC first.
		rows.getChildAt(1).performClick();
		assertEquals(PaymentMethodsActivity.class.getName(), nextStarted(shipping).getComponent().getClassName());
		assertEquals("SEDEX", TrayStorage.getShippingMethod(shipping).getValue());
	}

	@Test
	public void shippingThatCannotBeQuotedSaysSo() {
		Activity main = shopper(true, item("104", "159.90", 1));
		// The stored postal code is overwritten with the three characters "804". commit() writes
		// at once, so the shipping screen built next reads this value and is expected to fail to
		// get a quote.
		main.getSharedPreferences(Constants.DATA_BASE_NAME, Activity.MODE_PRIVATE).edit()
				.putString(TrayStorage.STORAGE_ADDRESS_POSTAL_CODE, "804").commit();
		Robolectric.buildActivity(ShippingMethodsActivity.class).setup();
		waitForDialog(R.id.dialogGenericTitle, "Não foi possível calcular o frete");
	}

	@Test
	public void virtualOnlyCartSkipsToPayment() {
		// The cart holds only product 110, the case the test's name calls virtual-only.
		shopper(true, item("110", "100.00", 1));
		ShippingMethodsActivity shipping = Robolectric.buildActivity(ShippingMethodsActivity.class).setup().get();
		// No row is clicked. The shipping screen is expected to go straight to payment.
		assertEquals(PaymentMethodsActivity.class.getName(), nextStarted(shipping).getComponent().getClassName());
	}

	@Test
	public void paymentMethodsOfTheCheckoutThenOneIsChosen() {
		Activity main = shopper(true, item("104", "159.90", 1));
		// Shipping is chosen first, so the payment screen opens for a checkout that already has
		// its shipping method.
		chooseShipping(main);
		PaymentMethodsActivity payment = Robolectric.buildActivity(PaymentMethodsActivity.class).setup().get();
		final ViewGroup rows = (ViewGroup) payment.findViewById(R.id.activity_payment_list_itens);
		waitFor(() -> rows.getChildCount() > 0);
		// The texts are compared in layout order and must match exactly, including the trailing
		// spaces after the card names.
		assertEquals(Arrays.asList("Boleto Bancário", "Cartão Visa ", "MasterCard "), texts(rows));
		rows.getChildAt(0).performClick();
		assertEquals(ConfirmActivity.class.getName(), nextStarted(payment).getComponent().getClassName());
		// The first row is the bank slip, so the stored method is expected not to be a credit one.
		assertFalse(TrayStorage.getTrayPaymentMethods(payment).isCredit());
	}

	@Test
	public void confirmWithBankSlipPlacesTheOrderAndOpensThePaymentUrl() {
		Activity main = shopper(true, item("104", "159.90", 1));
		chooseShipping(main);
		choosePayment(main, "Boleto");
		final ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
		final ViewGroup rows = (ViewGroup) confirm.findViewById(R.id.activity_confirm_list_itens);
		// The confirm list is polled until the cart's product name is shown, before the order is
		// confirmed.
		waitFor(() -> texts(rows).contains("Vestido Curto Renda"));
		confirm.findViewById(R.id.activity_confirm_button_confirm).performClick();
		waitForDialog(R.id.dialogGenericTitle, "A solicicitação da compra já está em andamento, você será redirecionado");
		ShadowDialog.getLatestDialog().findViewById(R.id.btndialogGeneric).performClick();
		Intent gateway = nextStarted(confirm);
		assertEquals(Intent.ACTION_VIEW, gateway.getAction());
		// The started intent must open a URL under the server's base address, in its
		// "/images/boleto-" path.
		assertTrue(gateway.getData().toString().startsWith(server().getBaseUrl() + "/images/boleto-"));
	}

	@Test
	public void creditCardInstallmentsThenPaidOrder() {
		Activity main = shopper(true, item("104", "159.90", 1));
		chooseShipping(main);
		choosePayment(main, "Cartão Visa");
		final CreditCardActivity card = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
		final Spinner splits = (Spinner) card.findViewById(R.id.view_credit_cart_split);
		// The spinner's adapter is set only once the installment options arrive. The count is
		// checked after that.
		waitFor(() -> splits.getAdapter() != null);
		assertEquals(12, splits.getCount());
		int[] ids = { R.id.view_credit_cart_owner, R.id.view_credit_cart_number, R.id.view_credit_cart_month,
				R.id.view_credit_cart_year, R.id.view_credit_cart_cvv };
		String[] values = { "ANA LIMA", "4111111111111111", "12", "2099", "123" };
		fill(card, ids, values);
		// The number of payments the server has already received is taken before the click, so the
		// checks below look only at the entry this order adds, at index paid, whatever earlier
		// tests sent.
		int paid = server().payments.size();
		card.findViewById(R.id.view_credit_cart_button).performClick();
		waitForDialog(R.id.dialogGenericTitle, "A solicitação da compra já está em andamento");
		assertEquals(paid + 1, server().payments.size());
		// The server records each payment as a map of form fields, so the number can be read from
		// its "payment[card_number]" entry.
		assertEquals("4111111111111111", server().payments.get(paid).get("payment[card_number]"));
		// the card number and its code never reach the device's storage
		android.content.SharedPreferences stored = card.getSharedPreferences(Constants.DATA_BASE_NAME, Activity.MODE_PRIVATE);
		assertNull(stored.getString(TrayStorage.STORAGE_CARD_NUMBER, null));
		assertNull(stored.getString(TrayStorage.STORAGE_CARD_CVV, null));
	}

	@Test
	public void myDataLoadsAndSavesThenLogout() {
		shopper(false, item("104", "159.90", 1));
		UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
		settings.findViewById(R.id.activity_user_settings_my_email_layout).performClick();
		// The intent that the settings screen started is passed on, so the data screen opens as it
		// would from that click.
		final ChangeUserInformationActivity data = Robolectric.buildActivity(ChangeUserInformationActivity.class, nextStarted(settings)).setup().get();
		final EditText phone = (EditText) data.findViewById(R.id.activity_change_user_information_phone_text);
		// The phone field is filled once the user's data arrives from the server, and the test
		// edits it only after that.
		waitFor(() -> phone.getText().length() > 0);
		phone.setText("(41)911112222");
		data.findViewById(R.id.activity_change_user_information_button).performClick();
		waitForDialog(R.id.dialogGenericTitle, "Atualização realizada com sucesso");
		// The phone was typed with parentheses, and the stored one is expected to hold the digits
		// alone.
		assertEquals("41911112222", ServiceStorageUser.getInstance().getUserLogged(data).getPhone());

		// a user the store can't read back still leaves the form to save
		User unreadable = ServiceStorageUser.getInstance().getUserLogged(data);
		// The id is set to "0" and saved as the logged user, so the next screen's load of that
		// user fails and shows a dialog.
		unreadable.setId("0");
		ServiceStorageUser.getInstance().saveUser(data, unreadable);
		ChangeUserInformationActivity again = Robolectric.buildActivity(ChangeUserInformationActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getShownDialogs().size() > 0 && ShadowDialog.getLatestDialog().findViewById(R.id.dialogGenericTitle) != null);
		// The dialog count after the load error is taken here, so the wait below looks only for
		// the dialogs that the save adds, at least two more than this count.
		int shown = ShadowDialog.getShownDialogs().size();
		int[] ids = { R.id.activity_change_user_information_email_text, R.id.activity_change_user_information_firstname_text,
				R.id.activity_change_user_information_lastname_text, R.id.activity_change_user_information_phone_text };
		String[] values = { "maria@shop.example", "Maria", "Teste", "(41)911112222" };
		fill(again, ids, values);
		again.findViewById(R.id.activity_change_user_information_button).performClick();
		waitFor(() -> ShadowDialog.getShownDialogs().size() > shown + 1);

		// The settings screen built at the start is still used for logout, which asks for
		// confirmation in a dialog before the stored user is cleared.
		settings.findViewById(R.id.activity_user_settings_logout_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_exit_btnYES).performClick();
		waitFor(() -> !ServiceStorageUser.getInstance().userIsLogged(settings));
	}
}
