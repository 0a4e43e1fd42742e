/*
 * Cart product with one extra flag for virtual products, which stays false until set.
 */
package com.zenvolix.models;

import com.valvoro.plataformmodels.ProductCart;

public class TrayProductCart extends ProductCart {
	private static final long serialVersionUID = 1L;

	private boolean virtualProduct;

	public boolean isVirtualProduct() {
		return virtualProduct;
	}

	public void setVirtualProduct(boolean virtualProduct) {
		this.virtualProduct = virtualProduct;
	}
}
