/*
 * Callback that receives a ReturnConnection result tagged with the caller's request id.
 */
package com.valvoro.belnozo.OpenCartNetwork;

public interface ReponseListener {
	public void onReceiveReponse(int requestId,ReturnConnection message);
}
