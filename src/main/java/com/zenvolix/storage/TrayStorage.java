/*
 * Saves and loads checkout choices (payment method, shipping method, chosen address, cart and
 * card) as flat keys in one private SharedPreferences file named by Constants.DATA_BASE_NAME, so
 * each save and its matching load must use the same key constants. Each save builds an editor,
 * puts or removes keys and returns the result of commit(), which writes synchronously and reports
 * success. Loads return a new object, filling absent keys with null or false, rather than
 * returning null. Cart products are stored as one semicolon-joined string per index plus a count
 * key, and the card number and security code live only in static fields.
 */
package com.zenvolix.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvolix.ServiceStoreStorage;
import com.zenvolix.models.TrayCartObject;
import com.zenvolix.models.TrayCreditCard;
import com.zenvolix.models.TrayPaymentMethods;
import com.zenvolix.models.TrayShippingMethod;
import com.zenvolix.models.TrayStore;
import com.zenvolix.utils.Constants;
import com.valvoro.plataformmodels.Address;
import com.valvoro.plataformmodels.Cart;
import com.valvoro.plataformmodels.ProductCart;
import com.valvoro.plataformmodels.Variation;

import java.util.ArrayList;

public class TrayStorage {
	// Payments Methods
	public static final String STORAGE_PAYMENTS_METHODS_ID = "STORAGE_PAYMENTS_METHODS_ID";
	public static final String STORAGE_PAYMENTS_METHODS_NAME = "STORAGE_PAYMENTS_METHODS_NAME";
	public static final String STORAGE_PAYMENTS_METHODS_IDENTIFIER = "STORAGE_PAYMENTS_METHODS_IDENTIFIER";
	public static final String STORAGE_PAYMENTS_METHODS_OPERATOR_NAME = "STORAGE_PAYMENTS_METHODS_OPERATOR_NAME";
	public static final String STORAGE_PAYMENTS_METHODS_PLOTS = "STORAGE_PAYMENTS_METHODS_PLOTS";
	public static final String STORAGE_PAYMENTS_METHODS_CREDIT = "STORAGE_PAYMENTS_METHODS_CREDIT";
	public static final String STORAGE_PAYMENTS_METHODS_TRAY_CHECKOUT_ID = "STORAGE_PAYMENTS_METHODS_TRAY_CHECKOUT_ID";
	
	// Shipping Methods
	public static final String STORAGE_SHIPPING_METHODS_ID = "STORAGE_SHIPPING_METHODS_ID";
	public static final String STORAGE_SHIPPING_METHODS_NAME = "STORAGE_SHIPPING_METHODS_NAME";
	public static final String STORAGE_SHIPPING_METHODS_COST = "STORAGE_SHIPPING_METHODS_COST";
	
	// Addresses
	public static final String STORAGE_ADDRESS_ID = "STORAGE_ADDRESS_ID";
	public static final String STORAGE_ADDRESS_LINE_1 = "STORAGE_ADDRESS_LINE_1";
	public static final String STORAGE_ADDRESS_LINE_2 = "STORAGE_ADDRESS_LINE_2";
	public static final String STORAGE_ADDRESS_NUMBER = "STORAGE_ADDRESS_NUMBER";
	public static final String STORAGE_ADDRESS_NEIGHBORHOOD = "STORAGE_ADDRESS_NEIGHBORHOOD";
	public static final String STORAGE_ADDRESS_POSTAL_CODE = "STORAGE_ADDRESS_POSTAL_CODE";
	public static final String STORAGE_ADDRESS_CITY = "STORAGE_ADDRESS_CITY";
	public static final String STORAGE_ADDRESS_STATE = "STORAGE_ADDRESS_STATE";
	public static final String STORAGE_ADDRESS_COUNTRY = "STORAGE_ADDRESS_COUNTRY";
	
	// Cart
	public static final String STORAGE_CART_VALUE = "STORAGE_CART_VALUE";
	public static final String STORAGE_CART_PRODUCT_SIZE = "STORAGE_CART_PRODUCT_SIZE";
	/**
	 * Prefix for per-product keys; the index is appended, giving STORAGE_CART_PRODUCT_0,
	 * STORAGE_CART_PRODUCT_1 and so on, up to the stored count minus one.
	 */
	public static final String STORAGE_CART_PRODUCT = "STORAGE_CART_PRODUCT_";
	
	// User Card
	public static final String STORAGE_CARD_OWNER_NAME = "STORAGE_CARD_OWNER_NAME";
	public static final String STORAGE_CARD_NUMBER = "STORAGE_CARD_NUMBER";
	public static final String STORAGE_CARD_EXP_DATE_MONTH = "STORAGE_CARD_EXP_DATE_MONTH";
	public static final String STORAGE_CARD_EXP_DATE_YEAR = "STORAGE_CARD_EXP_DATE_YEAR";
	public static final String STORAGE_CARD_CVV = "STORAGE_CARD_CVV";
	public static final String STORAGE_CARD_SPLIT = "STORAGE_CARD_SPLIT";
	
	// Auxiliar
	private static final String CARACTER_SEPARATOR = ";";

	// The card number and security code stay in memory for the order being placed, never on disk.
	private static String cardNumber;
	/**
	 * Both fields are static, so all callers share them and they are gone once the process ends;
	 * getUserCard then returns null for both.
	 */
	private static String cardCvv;
	
	/**
	 * Rebuilds the saved payment method. After a null save has removed the keys, it still returns
	 * an object, with null strings and credit false, so callers must test its fields rather than
	 * the reference.
	 */
	public static TrayPaymentMethods getTrayPaymentMethods(Activity activity) {
		TrayPaymentMethods result = new TrayPaymentMethods();
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		result.setId(sharedPreferences.getString(STORAGE_PAYMENTS_METHODS_ID, null));
		result.setName(sharedPreferences.getString(STORAGE_PAYMENTS_METHODS_NAME, null));
		result.setIdentifier(sharedPreferences.getString(STORAGE_PAYMENTS_METHODS_IDENTIFIER, null));
		result.setOperatorName(sharedPreferences.getString(STORAGE_PAYMENTS_METHODS_OPERATOR_NAME, null));
		result.setMaxPlots(sharedPreferences.getString(STORAGE_PAYMENTS_METHODS_PLOTS, null));
		result.setCredit(sharedPreferences.getBoolean(STORAGE_PAYMENTS_METHODS_CREDIT, false));
		result.setTrayCheckoutId(sharedPreferences.getString(STORAGE_PAYMENTS_METHODS_TRAY_CHECKOUT_ID, null));
		
		return result;
	}
	
	public static boolean saveTrayPaymentMethod(Activity activity, TrayPaymentMethods paymentMethod) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		// A null method clears every payment key instead of failing, which is how the stored
		// choice is reset.
		if (paymentMethod != null) {
			editor.putString(STORAGE_PAYMENTS_METHODS_ID, paymentMethod.getId());
			editor.putString(STORAGE_PAYMENTS_METHODS_NAME, paymentMethod.getName());
			editor.putString(STORAGE_PAYMENTS_METHODS_IDENTIFIER, paymentMethod.getIdentifier());
			editor.putString(STORAGE_PAYMENTS_METHODS_OPERATOR_NAME, paymentMethod.getOperatorName());
			editor.putString(STORAGE_PAYMENTS_METHODS_PLOTS, paymentMethod.getMaxPlots());
			editor.putBoolean(STORAGE_PAYMENTS_METHODS_CREDIT, paymentMethod.isCredit());
			editor.putString(STORAGE_PAYMENTS_METHODS_TRAY_CHECKOUT_ID, paymentMethod.getTrayCheckoutId());
		} else {
			editor.remove(STORAGE_PAYMENTS_METHODS_ID);
			editor.remove(STORAGE_PAYMENTS_METHODS_NAME);
			editor.remove(STORAGE_PAYMENTS_METHODS_IDENTIFIER);
			editor.remove(STORAGE_PAYMENTS_METHODS_OPERATOR_NAME);
			editor.remove(STORAGE_PAYMENTS_METHODS_PLOTS);
			editor.remove(STORAGE_PAYMENTS_METHODS_CREDIT);
			editor.remove(STORAGE_PAYMENTS_METHODS_TRAY_CHECKOUT_ID);
		}
		
		return editor.commit();
	}
	
	/**
	 * The name key feeds setValue, matching saveShippingMethod, which writes getValue under that
	 * key.
	 */
	public static TrayShippingMethod getShippingMethod(Activity activity) {
		TrayShippingMethod result = new TrayShippingMethod();
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		result.setId(sharedPreferences.getString(STORAGE_SHIPPING_METHODS_ID, null));
		result.setValue(sharedPreferences.getString(STORAGE_SHIPPING_METHODS_NAME, null));
		result.setCost(sharedPreferences.getString(STORAGE_SHIPPING_METHODS_COST, null));
		
		return result;
	}
	
	/**
	 * There is no null branch here, so shippingMethod must be non-null; SharedPreferences treats a
	 * null field passed to putString as removing that key.
	 */
	public static boolean saveShippingMethod(Activity activity, TrayShippingMethod shippingMethod) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString(STORAGE_SHIPPING_METHODS_ID, shippingMethod.getId());
		editor.putString(STORAGE_SHIPPING_METHODS_NAME, shippingMethod.getValue());
		editor.putString(STORAGE_SHIPPING_METHODS_COST, shippingMethod.getCost());
		
		return editor.commit();
	}
	
	/**
	 * Country is not read from the file; every loaded address gets the fixed "BRA" value.
	 */
	public static Address getChoicedAddress(Activity activity) {
		Address result = new Address();
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		result.setId(sharedPreferences.getString(STORAGE_ADDRESS_ID, null));
		result.setAddressLine1(sharedPreferences.getString(STORAGE_ADDRESS_LINE_1, null));
		result.setAddressLine2(sharedPreferences.getString(STORAGE_ADDRESS_LINE_2, null));
		result.setNumber(sharedPreferences.getString(STORAGE_ADDRESS_NUMBER, null));
		result.setNeighborhood(sharedPreferences.getString(STORAGE_ADDRESS_NEIGHBORHOOD, null));
		result.setPostalCode(sharedPreferences.getString(STORAGE_ADDRESS_POSTAL_CODE, null));
		result.setCity(sharedPreferences.getString(STORAGE_ADDRESS_CITY, null));
		result.setState(sharedPreferences.getString(STORAGE_ADDRESS_STATE, null));
		result.setCountry("BRA");
		
		return result;
	}
	
	/**
	 * Writes eight address fields but not the country, which getChoicedAddress sets on its own.
	 */
	public static boolean saveChoicedAddress(Activity activity, Address address) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString(STORAGE_ADDRESS_ID, address.getId());
		editor.putString(STORAGE_ADDRESS_LINE_1, address.getAddressLine1());
		editor.putString(STORAGE_ADDRESS_LINE_2, address.getAddressLine2());
		editor.putString(STORAGE_ADDRESS_NUMBER, address.getNumber());
		editor.putString(STORAGE_ADDRESS_NEIGHBORHOOD, address.getNeighborhood());
		editor.putString(STORAGE_ADDRESS_POSTAL_CODE, address.getPostalCode());
		editor.putString(STORAGE_ADDRESS_CITY, address.getCity());
		editor.putString(STORAGE_ADDRESS_STATE, address.getState());
		
		return editor.commit();
	}
	
	/**
	 * Reads the count, then the keys from 0 to count-1. Entries that are missing or do not parse
	 * to five fields are dropped, so the list may be shorter than the count. With a count of 0
	 * (nothing saved, or after deleteUserCart) the list is empty.
	 */
	public static ArrayList<TrayCartObject> getUserTrayCart(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		ArrayList<TrayCartObject> result = new ArrayList<TrayCartObject>();
		
		int productSize = sharedPreferences.getInt(STORAGE_CART_PRODUCT_SIZE, 0);
		
		for (int i = 0; i < productSize; i++) {
			TrayCartObject productTemp = convertStringOnTrayCartObject(sharedPreferences.getString(STORAGE_CART_PRODUCT + i, null));
			if (productTemp != null)
				result.add(productTemp);
		}
		
		return result;
	}
	
	/**
	 * Returns null for null input or input without the separator. Because split is limited to 5
	 * parts, any further separators stay in the name: "12;2;19.90;0;Mug; blue" gives id 12,
	 * quantity 2, price 19.90, variant 0 and name "Mug; blue". Fewer than five parts, as in
	 * "12;2", gives null.
	 */
	private static TrayCartObject convertStringOnTrayCartObject (String stringObject) {
		TrayCartObject result = null;
		
		if (stringObject != null && stringObject.contains(CARACTER_SEPARATOR)) {
			String[] itens = stringObject.split(CARACTER_SEPARATOR, 5);
			
			if (itens.length == 5) {	
				result = new TrayCartObject();
				result.setProductId(itens[0]);
				result.setQuantity(itens[1]);
				result.setPrice(itens[2]);
				result.setVariant(itens[3]);
				result.setProductName(itens[4]);
			}
		}
		
		return result;
	}
	
	/**
	 * Writes the value, the product count and one string per product, in list order. Keys left by
	 * a longer earlier cart stay in the file but are ignored, because loads stop at the new count.
	 * userCart and its product list must be non-null.
	 */
	public static boolean saveUserCart(Activity activity, Cart userCart) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString(STORAGE_CART_VALUE, userCart.getValue());
		editor.putInt(STORAGE_CART_PRODUCT_SIZE, userCart.getProducts().size());
		
		for (int i = 0; i < userCart.getProducts().size(); i++) {
			editor.putString(STORAGE_CART_PRODUCT + i, convertProductCartOnTrayCartObjectString(userCart.getProducts().get(i)));
		}
		
		return editor.commit();
	}
	
	/**
	 * Only the first variation's id is kept; with no option or an empty variation list, the
	 * variant is "0". Fields are concatenated as text, so a null field becomes the word null in
	 * the stored string.
	 */
	private static String convertProductCartOnTrayCartObjectString (ProductCart productCart) {
		String variantId = "0";
		
		if (productCart.getOption() != null && productCart.getOption().getVariations().size() > 0) {
			Variation variation = productCart.getOption().getVariations().get(0);
			variantId = variation.getId();
		}
		
		String result = 
				productCart.getId() + CARACTER_SEPARATOR +
				productCart.getQuantity() + CARACTER_SEPARATOR +
				productCart.getPrice() + CARACTER_SEPARATOR +
				variantId + CARACTER_SEPARATOR +
				productCart.getName();
		
		return result;
	}
	
	/**
	 * Returns the stored value as saved, "0" after deleteUserCart, or null if no cart was ever
	 * saved.
	 */
	public static String getCartValue(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		
		return sharedPreferences.getString(STORAGE_CART_VALUE, null);
	}
	
	/**
	 * Empties the cart by zeroing only the value and the count; the product keys remain, but
	 * getUserTrayCart never reads past the count.
	 */
	public static boolean deleteUserCart(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString(STORAGE_CART_VALUE, "0");
		editor.putInt(STORAGE_CART_PRODUCT_SIZE, 0);
		
		return editor.commit();
	}
	
	/**
	 * Mixes fields from disk with the static number and CVV, so the number and CVV are null unless
	 * saveUserCard ran earlier in the same process.
	 */
	public static TrayCreditCard getUserCard(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		TrayCreditCard creditCard = new TrayCreditCard();
		
		creditCard.setCardcvv(cardCvv);
		creditCard.setOwnerName(sharedPreferences.getString(STORAGE_CARD_OWNER_NAME, null));
		creditCard.setExpdateMonth(sharedPreferences.getString(STORAGE_CARD_EXP_DATE_MONTH, null));
		creditCard.setExpdateYear(sharedPreferences.getString(STORAGE_CARD_EXP_DATE_YEAR, null));
		creditCard.setSplit(sharedPreferences.getString(STORAGE_CARD_SPLIT, null));
		creditCard.setCardNumber(cardNumber);
		
		return creditCard;
	}
	
	public static boolean saveUserCard(Activity activity, TrayCreditCard userCard) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.DATA_BASE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(STORAGE_CARD_OWNER_NAME, userCard.getOwnerName());
		// The number and CVV go to the static fields and their keys are removed, so the commit
		// also erases any copy of them in the file. The static fields change even if the commit
		// then fails.
		cardNumber = userCard.getCardNumber();
		cardCvv = userCard.getCardcvv();
		editor.remove(STORAGE_CARD_NUMBER);
		editor.remove(STORAGE_CARD_CVV);
		editor.putString(STORAGE_CARD_EXP_DATE_MONTH, userCard.getExpdateMonth());
		editor.putString(STORAGE_CARD_EXP_DATE_YEAR, userCard.getExpdateYear());
		editor.putString(STORAGE_CARD_SPLIT, userCard.getSplit());
		
		return editor.commit();
	}
	
	/**
	 * Reads the token from the store singleton; the store it returns must be a TrayStore, or the
	 * cast throws ClassCastException.
	 */
	public static String getTrayCheckoutToken(Activity activity) {
		return ((TrayStore) ServiceStoreStorage.getInstance().getStore(activity)).getTraycheckoutToken();
	}
}
