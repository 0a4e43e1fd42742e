/*
 * Declares a callback that passes an integer action code and two untyped values to its
 * implementer.
 */
package com.valvoro.belnozo.ViewCustom;

public interface FragmentFinishPress {
	public void onFinishPress(int codeAction, Object value1, Object value2);
}
