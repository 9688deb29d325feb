/*
 * Stand-in for the in-app billing helper's Inventory: the purchases owned and not yet consumed.
 */
package com.android.billing.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = new ArrayList<Purchase>(purchases);
	}

	public List<Purchase> getAllPurchases() {
		// Returns the same list on every call, whereas the helper's Inventory builds a new list
		// each time.
		return purchases;
	}
}
