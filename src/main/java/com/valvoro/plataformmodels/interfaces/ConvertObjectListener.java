/*
 * Answer to a one-object call: the object, or either kind of error.
 */
package com.valvoro.plataformmodels.interfaces;

public interface ConvertObjectListener {
	public void onConversionSuccess(Object object);
	public void onConversionError(String message);
	public void onConnectionError(String message);
}
