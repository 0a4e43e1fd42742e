/*
 * Feeds hand-written Tray API bodies into ConverterObject's static conversions and checks the
 * local models they produce. The cases cover product filtering and promotion dates, variant
 * naming, nested categories, cart totals, payment method selection and order replies. reply()
 * wraps each body as a ConnectionReturns with code 200, and no network is used.
 */
package com.zenvolix;

import com.valsarex.tray.kalon.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvolix.conversion.ConverterObject;
import com.zenvolix.models.TrayCartObject;
import com.zenvolix.models.TrayProduct;
import com.valvoro.plataformcommunication.models.ConnectionReturns;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.Category;
import com.valvoro.plataformmodels.PaymentMethod;
import com.valvoro.plataformmodels.Variation;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConverterObjectTest extends AppTest {

	private static ConnectionReturns reply(String body) {
		ConnectionReturns reply = new ConnectionReturns();
		reply.setMessage(body);
		reply.setCode(200);
		return reply;
	}

	@Test
	public void productsHideOnRequestAndKeepOnlyLiveSpecialPrices() throws Exception {
		// There are three products. Product 1 has a promotion ending in the future, product 2 has
		// one that has already ended, and product 3 costs 0.00 and is "Sob consulta". Product 3 is
		// expected to be dropped, leaving 2. Product 1 keeps 8.00 as its special price, while
		// product 2's ended promotion gives null.
		ArrayList<TrayProduct> products = ConverterObject.convertToLocalProducts(reply("{\"Products\":["
				+ "{\"Product\":{\"id\":\"1\",\"price\":\"10.00\",\"promotional_price\":\"8.00\",\"end_promotion\":\"2099-01-01\",\"ProductImage\":[{\"http\":\"u\"}]}},"
				+ "{\"Product\":{\"id\":\"2\",\"price\":\"10.00\",\"promotional_price\":\"8.00\",\"end_promotion\":\"2001-01-01\"}},"
				+ "{\"Product\":{\"id\":\"3\",\"price\":\"0.00\",\"availability\":\"Sob consulta\"}}]}"));
		assertEquals(2, products.size());
		assertEquals("8.00", products.get(0).getSpecialPrice());
		assertEquals("u", products.get(0).getImages().get(0));
		assertNull(products.get(1).getSpecialPrice());
	}

	@Test
	public void variantOptionsNameTheirSkusEvenWhenThereAreNone() throws Exception {
		// Variant 1 has one Sku, type Cor and value Azul, which is expected to read "Cor : Azul "
		// with a trailing space. Variant 2 has an empty Sku list but is still kept, so there are 2
		// variations.
		com.valvoro.plataformmodels.Option option = ConverterObject.convertToLocalProductOptions(reply("{\"Variants\":["
				+ "{\"Variant\":{\"id\":\"1\",\"price\":\"5.00\",\"Sku\":[{\"type\":\"Cor\",\"value\":\"Azul\"}]}},"
				+ "{\"Variant\":{\"id\":\"2\",\"price\":\"6.00\",\"Sku\":[]}}]}"));
		assertEquals(2, option.getVariations().size());
		assertEquals("Cor : Azul ", option.getVariations().get(0).getValue());
		assertEquals("6.00", option.getVariations().get(1).getPrice());
	}

	@Test
	public void categoriesKeepTheirChildren() throws Exception {
		// The leaf's children are JSON null. Its parent still reaches it through getChildrens().
		ArrayList<? extends Category> categories = ConverterObject.convertToLocalCategory(reply(
				"{\"Category\":[{\"Category\":{\"id\":\"1\",\"name\":\"A\",\"children\":[{\"Category\":{\"id\":\"2\",\"name\":\"B\",\"children\":null}}]}}]}"));
		assertEquals("B", categories.get(0).getChildrens().get(0).getName());
	}

	@Test
	public void cartLinesAndTotal() {
		TrayCartObject line = new TrayCartObject();
		line.setProductId("1");
		line.setPrice("10.50");
		line.setQuantity("2");
		line.setVariant("0");
		line.setToken("s");
		TrayProduct product = new TrayProduct();
		product.setId("1");
		product.setName("P");
		// One line of price 10.50 and quantity 2 is expected to total "21.0", which is 10.50 × 2
		// printed as a double. Variant "0" goes with an empty variation list.
		Cart cart = ConverterObject.convertToLocalCartItem(new ArrayList<>(Arrays.asList(line)), new ArrayList<>(Arrays.asList(product)), new ArrayList<Variation>());
		assertEquals("21.0", cart.getValue());
		assertEquals(2, cart.getProducts().get(0).getQuantity());
	}

	@Test
	public void paymentMethodsKeptAndSorted() throws Exception {
		// Four methods are given: Visa and Saldo Virtual under credit, Boleto and Deposito under
		// order. Only Boleto and Visa are expected back, with Boleto first. Visa's display name
		// "Visa - 12x" is expected to be cut to "Visa ".
		ArrayList<PaymentMethod> methods = ConverterObject.convertToLocalPaymentsMethods(reply("{\"PaymentMethods\":{"
				+ "\"credit\":[{\"id\":\"1\",\"display_name\":\"Visa - 12x\",\"identifier\":\"CartaVisaTrayCheckout\",\"max_plots\":\"12\",\"operator_name\":\"Visa\"},"
				+ "{\"id\":\"2\",\"display_name\":\"Saldo Virtual\",\"identifier\":\"SaldoTrayCheckout\",\"max_plots\":\"1\",\"operator_name\":\"S\"}],"
				+ "\"order\":[{\"id\":\"3\",\"display_name\":\"Boleto\",\"identifier\":\"BoletoTrayCheckout\",\"max_plots\":\"1\",\"operator_name\":\"B\"},"
				+ "{\"id\":\"4\",\"display_name\":\"Deposito\",\"identifier\":\"Deposito\",\"max_plots\":\"1\",\"operator_name\":\"D\"}]}}"));
		assertEquals(2, methods.size());
		assertEquals("Boleto", methods.get(0).getName());
		assertEquals("Visa ", methods.get(1).getName());
	}

	@Test
	public void orderIdCallbackAndPaymentUrl() throws Exception {
		// An order id is returned only when the message is "Created". With "Error", the result is
		// null even though order_id is present.
		assertEquals("7", ConverterObject.confirmCreateOrder(reply("{\"message\":\"Created\",\"order_id\":\"7\"}")));
		assertNull(ConverterObject.confirmCreateOrder(reply("{\"message\":\"Error\",\"order_id\":\"7\"}")));
		assertEquals("n", ConverterObject.getCallbackUrlOrder(reply("{\"Order\":{\"payments_notification\":{\"notification\":\"n\"}}}")));
		// The payment URL is the text of the url_payment element in an XML body.
		assertEquals("http://x/b", ConverterObject.getPaymentUrl(reply("<t> <url_payment>http://x/b</url_payment> </t>")));
	}
}
