/*
 * A product with the quantity chosen for the cart.
 */
package com.valvoro.plataformmodels;

public class ProductCart extends Product {
	private static final long serialVersionUID = 1L;

	private int quantity;

	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public ProductCart() {
	}

	/**
	 * Copies each field of product. option and images end up as the same objects as in product, so
	 * a change made through one shows in the other.
	 */
	public ProductCart(Product product, int quantity) {
		setId(product.getId());
		setName(product.getName());
		setDescription(product.getDescription());
		setPrice(product.getPrice());
		setSpecialPrice(product.getSpecialPrice());
		setAvailable(product.isAvailable());
		setFeatured(product.isFeatured());
		setVariant(product.isVariant());
		setOption(product.getOption());
		setImages(product.getImages());
		this.quantity = quantity;
	}
}
