/*
 * Answer to a call with no result: success, or an error message.
 */
package com.valvoro.plataformmodels.interfaces;

public interface ConvertResponseListener {
	public void onConversionSuccess();
	public void onConversionError(String message);
	public void onConnectionError(String message);
}
