package com.valvoro.belnozo.OpenCartUtil;

public class HelperOpenCartText {

	/**
	 * A logo path of the OpenCart server made into a full URL; a full URL stays as it is.
	 */
	public static String formatLogoUrl(String logo) {
		if (logo.startsWith("http://") || logo.startsWith("https://"))
			return logo;
		// A leading "/" is dropped so it is not doubled: "/cat/a.png" gives the base URL plus
		// "image/cat/a.png".
		return OpenCartConstants.OPENCART_BASE_URL + "image/" + (logo.startsWith("/") ? logo.substring(1) : logo);
	}

	/**
	 * A colour as Color.parseColor takes it: "ff00aa" gives "#FF00AA".
	 */
	public static String formatColorStore(String color) {
		// Locale.US keeps the upper-casing the same whatever the device language.
		String value = color.trim().toUpperCase(java.util.Locale.US);
		return value.startsWith("#") ? value : "#" + value;
	}

	/**
	 * A phone number with its area code in brackets: "4133334444" gives "(41)33334444"; fewer
	 * than three digits stay as they are.
	 */
	public static String formatPhoneNumber(String phone) {
		// Non-digits are dropped first, so "(41) 3333-4444" also gives "(41)33334444".
		String digits = phone.replaceAll("\\D", "");
		return digits.length() < 3 ? digits : "(" + digits.substring(0, 2) + ")" + digits.substring(2);
	}
}
