/*
 * Callback for a login attempt: a token on success, a message on failure.
 */
package com.daltero.interfaces;

public interface AuthenticationResponseListener {
	public void onAuthenticationSuccess(String token);
	public void onAuthenticationError(String message);
}
