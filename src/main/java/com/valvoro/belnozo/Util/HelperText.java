package com.valvoro.belnozo.Util;

import com.zenvolix.utils.TrayUrlFormatter;
import com.valvoro.plataformmodels.Address;

import java.util.regex.Pattern;

public class HelperText {

	private static final String CURRENCY = "R$";
	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

	/**
	 * The shop's money text, e.g. 12.5 gives "R$ 12,50" (the decimal separator follows the
	 * default locale, as in TrayUrlFormatter.convertToMoney).
	 */
	public static String convertFloatToMoneyFormat(double value) {
		// The value reaches the formatter as String.valueOf prints it: "12.5", but "1.0E7" from 10
		// million up.
		return TrayUrlFormatter.convertToMoney(CURRENCY, String.valueOf(value));
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * 3 to 32 characters, as the login screen's message says.
	 */
	public static boolean isValidPassword(String password) {
		return password != null && password.length() >= 3 && password.length() <= 32;
	}

	/**
	 * An area code and a number: 10 or 11 digits once the mask's characters are left out.
	 */
	public static boolean isValidPhone(String phone) {
		// Null counts as 0 digits, so it is invalid.
		int digits = digits(phone).length();
		return digits == 10 || digits == 11;
	}

	/**
	 * A CEP has 8 digits, with or without its dash.
	 */
	public static boolean isValidCEP(String cep) {
		// trim lets surrounding spaces through, so "80000-000" and " 80000000 " both pass.
		return cep != null && cep.trim().matches("\\d{5}-?\\d{3}");
	}

	public static boolean isValidAddressCity(String city) {
		return isFilled(city);
	}

	public static boolean isValidAddressNeighborhood(String neighborhood) {
		return isFilled(neighborhood);
	}

	public static boolean isValidAddressStreet(String street) {
		return isFilled(street);
	}

	/**
	 * One line for the store's address, e.g. "Rua A, 10 - Batel, Curitiba - PR, 80000-000"; the
	 * parts that are missing are left out.
	 */
	public static String convertAddressToString(Address address) {
		StringBuilder text = new StringBuilder();
		append(text, "", address.getAddressLine1());
		append(text, ", ", address.getNumber());
		append(text, " ", address.getAddressLine2());
		append(text, " - ", address.getNeighborhood());
		append(text, ", ", address.getCity());
		append(text, " - ", address.getState());
		append(text, ", ", address.getPostalCode());
		return text.toString();
	}

	private static void append(StringBuilder text, String separator, String part) {
		// The separator goes in only after something has been written, so a missing street never
		// starts the line with ", ".
		if (isFilled(part))
			text.append(text.length() > 0 ? separator : "").append(part.trim());
	}

	private static boolean isFilled(String text) {
		return text != null && text.trim().length() > 0;
	}

	private static String digits(String text) {
		return text == null ? "" : text.replaceAll("\\D", "");
	}
}
