/*
 * Answer to a list call: the converted list, a conversion error, or a connection error.
 */
package com.valvoro.plataformmodels.interfaces;

import java.util.ArrayList;

public interface ConvertListObjectListener {
	public void onConversionSuccess(ArrayList<?> listObjects);
	public void onConversionError(String message);
	public void onConnectionError(String message);
}
