/*
 * Formats an EditText as the user types by masking its text again after each change. applyMask
 * rebuilds the text from its digits alone, and afterTextChanged writes the result back under the
 * isUpdating guard.
 */
package com.valvoro.belnozo.Util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Lays the digits typed into the mask, "#" standing for one digit and every other character
 * written as it is: "(##)#########" turns "41999998888" into "(41)999998888". Digits past the
 * mask's last "#" are dropped.
 */
public class MaskedWatcher implements TextWatcher {

	private final String mask;
	private final EditText editText;
	/**
	 * Set while this watcher replaces the text, because replace fires afterTextChanged again; the
	 * early return stops that recursion.
	 */
	private boolean isUpdating;

	public MaskedWatcher(String mask, EditText editText) {
		this.mask = mask;
		this.editText = editText;
	}

	private static String applyMask(String mask, String text) {
		// Mask characters already in the text are stripped with every other non-digit, so masking
		// masked text again gives the same text.
		String digits = text.replaceAll("\\D", "");
		StringBuilder result = new StringBuilder();
		int digit = 0;
		// Stops when the digits run out, so no literal follows the last digit: with mask
		// "(##)####", "41" gives "(41", and an empty text gives "".
		for (int count = 0; count < mask.length() && digit < digits.length(); count++) {
			char character = mask.charAt(count);
			if (character == '#')
				result.append(digits.charAt(digit++));
			else
				result.append(character);
		}
		return result.toString();
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (isUpdating)
			return;
		String masked = applyMask(mask, editable.toString());
		// Replaces only when the text differs, which avoids a needless edit.
		if (!masked.equals(editable.toString())) {
			isUpdating = true;
			editable.replace(0, editable.length(), masked);
			isUpdating = false;
		}
		// Always moves the cursor to the end, even after an edit in the middle of the text.
		editText.setSelection(editText.getText().length());
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
