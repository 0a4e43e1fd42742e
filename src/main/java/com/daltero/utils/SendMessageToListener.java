/*
 * Delivers authentication, store configuration and device registration outcomes to their listeners
 * on the Android main thread. Each method wraps one listener call in a Runnable and posts it to a
 * new Handler bound to the main Looper. Callers on background threads can therefore report results
 * without touching the UI thread themselves. The post returns at once, and the listener runs later
 * in the main queue's order.
 */
package com.daltero.utils;

import android.os.Handler;
import android.os.Looper;

import com.daltero.interfaces.AuthenticationResponseListener;
import com.daltero.interfaces.StoreConfigResponseListener;
import com.daltero.interfaces.SuccesListener;
import com.valvoro.plataformmodels.Store;

import org.json.JSONObject;

public class SendMessageToListener {

	public static void sendErrorMessageToAuthenticationResponseListener(final String message, final AuthenticationResponseListener listener){
		// A fresh Handler per call is enough because every one targets the same main Looper, so
		// posts made from one thread keep their order.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onAuthenticationError(message);
			}
		});
	}

	public static void sendSuccessMessageToAuthenticationResponseListener(final String object, final AuthenticationResponseListener listener){
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onAuthenticationSuccess(object);
			}
		});
	}
	
	public static void sendErrorMessageToStoreConfigResponseListener(final String message, final StoreConfigResponseListener listener){
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onResponseError(message);
			}
		});
	}
	
	/**
	 * The JSON object and store are captured by reference and handed over later, so changes made
	 * to them after this call are visible to the listener.
	 */
	public static void sendSuccessMessageToStoreConfigResponseListener(final JSONObject object, final Store store, final StoreConfigResponseListener listener){
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onResponseSuccess(object, store);
			}
		});
	}

	public static void sendErrorMessageToDeviceRegistration(final String message,final SuccesListener listener){
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onRegistrationError(message);
			}
		});
	}

	public static void sendSuccessToDeviceRegistration(final SuccesListener listener){
		
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				listener.onRegistrationSuccess();
			}
		});
	}
}
