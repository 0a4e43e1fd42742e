/*
 * Callback pair reporting a registration's success, or its failure with a message.
 */
package com.daltero.interfaces;

public interface SuccesListener {
	public void onRegistrationSuccess();
	public void onRegistrationError(String erro);
}
