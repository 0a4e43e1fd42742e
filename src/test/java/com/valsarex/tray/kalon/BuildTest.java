/*
 * Checks TrayUrlFormatter's string rules on plain inputs, with no requests made: product ids
 * joined by commas, variant ids listed, extra parameters appended with "&", and an amount printed
 * after its currency sign.
 */
package com.valsarex.tray.kalon;

import static org.junit.Assert.assertEquals;

import com.zenvolix.models.TrayCartObject;
import com.zenvolix.utils.TrayUrlFormatter;
import com.valvoro.plataformcommunication.models.ConnectionUrlParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest extends AppTest {

	/**
	 * Builds a cart entry with only the product id and the variant set, which is all the formatter
	 * calls below read.
	 */
	private static TrayCartObject item(String productId, String variant) {
		TrayCartObject item = new TrayCartObject();
		item.setProductId(productId);
		item.setVariant(variant);
		return item;
	}

	@Test
	public void trayUrlRulesJoinIdsVariantsParamsAndMoney() throws Exception {
		ArrayList<TrayCartObject> cart = new ArrayList<>(Arrays.asList(item("12", "0"), item("34", "7")));
		assertEquals("12,34", TrayUrlFormatter.createUrlProductCart(cart));
		// Of the variants "0" and "7", only "7" is expected, so an entry whose variant is "0" is
		// left out of the list.
		assertEquals("7", TrayUrlFormatter.createUrlVariantsProductCart(cart));
		assertEquals("", TrayUrlFormatter.createUrlProductCart(new ArrayList<TrayCartObject>()));

		ArrayList<ConnectionUrlParams> params = new ArrayList<>(Arrays.asList(new ConnectionUrlParams("b", "2")));
		assertEquals("x?a=1&b=2", TrayUrlFormatter.urlFormatterWithParams("x?a=1", params));
		assertEquals("x?a=1", TrayUrlFormatter.urlFormatterWithParams("x?a=1", new ArrayList<ConnectionUrlParams>()));

		// The default locale is fixed before the money check so that the expected "12.50" does not
		// depend on the machine running the test.
		Locale.setDefault(Locale.US);
		assertEquals("R$ 12.50", TrayUrlFormatter.convertToMoney("R$", "12.5"));
	}
}
