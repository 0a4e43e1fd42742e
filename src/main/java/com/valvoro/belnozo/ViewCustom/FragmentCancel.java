/*
 * Declares a callback that reports a fragment cancel with an integer code.
 */
package com.valvoro.belnozo.ViewCustom;

public interface FragmentCancel {
	
	public void onFragmentCancel(int code);
}
