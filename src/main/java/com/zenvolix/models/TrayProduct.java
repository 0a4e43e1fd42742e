/*
 * Adds one flag, virtualProduct, to the platform Product; it is false until set.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.Product;

public class TrayProduct extends Product {
	private static final long serialVersionUID = 1L;

	private boolean virtualProduct;

	public boolean isVirtualProduct() {
		return virtualProduct;
	}
	public void setVirtualProduct(boolean virtualProduct) {
		this.virtualProduct = virtualProduct;
	}
}
