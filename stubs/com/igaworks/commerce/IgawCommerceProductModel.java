/*
 * Stand-in for IGAWorks' product model: it holds what a purchase event reports.
 */
package com.igaworks.commerce;

public class IgawCommerceProductModel {

	private final String text;

	private IgawCommerceProductModel(String text) {
		this.text = text;
	}

	public static IgawCommerceProductModel create(String productId, String productName, Double price, Double discount,
			Integer quantity, IgawCommerce.Currency currency, Object category, Object extraAttrs) {
		// Drops category and extraAttrs, which IGAWorks' own model keeps.
		return new IgawCommerceProductModel(productId + " " + productName + " " + price + " " + discount + " x" + quantity + " " + currency);
	}

	@Override
	public String toString() {
		return text;
	}
}
