package com.valvoro.belnozo.OpenCartNetwork;

import android.app.Activity;
import android.os.Handler;

import com.valvoro.belnozo.OpenCartUtil.OpenCartConstants;

import org.json.JSONObject;

public class HelperOpenCartConnection {

	/**
	 * Connection type OpenCartConnection takes for a POST.
	 */
	private static final int CONNECTION_TYPE_POST = 1002;

	/**
	 * Posts a buyer's lead for a catalog product to the OpenCart API; the handler gets the
	 * ReturnConnection as msg.obj, or an empty message when the request fails.
	 */
	public static void sendLeadToProductId(Activity context, Handler handler, String name, String email, String phone, String message, String productId) {
		// Any failure before the thread starts, whether in building the body or in creating the
		// connection, reaches the handler as the same empty message 0.
		try {
			JSONObject params = new JSONObject();
			params.put("name", name);
			params.put("email", email);
			params.put("phone", phone);
			params.put("message", message);
			params.put("product_id", productId);
			new OpenCartConnection(context, handler, params, OpenCartConstants.OPENCART_BASE_URL + "lead", CONNECTION_TYPE_POST).start();
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}
	}
}
