/*
 * Callback for one request's end: the reply with its code and text, or an error message.
 */
package com.valvoro.plataformcommunication.interfaces;

import com.valvoro.plataformcommunication.models.ConnectionReturns;

public interface ConnectionListener {
	public void onConnectionFinnish(ConnectionReturns connectionReturns);
	public void onConnectionError(String message);
}
