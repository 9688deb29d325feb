/*
 * Stand-in for IGAWorks' adbrix events: each call is logged under the tag "IGAWorks".
 */
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

/**
 * Unlike the real adbrix SDK, which reports these events for tracking, this stub sends nothing and
 * ignores purchase's Context.
 */
public class IgawAdbrix {

	public static void firstTimeExperience(String name) {
		Log.i(IgawCommon.TAG, "firstTimeExperience " + name);
	}

	public static void retention(String name) {
		Log.i(IgawCommon.TAG, "retention " + name);
	}

	public static void purchase(Context context, String orderId, IgawCommerceProductModel product, IgawCommerce.IgawPaymentMethod paymentMethod) {
		Log.i(IgawCommon.TAG, "purchase " + orderId + " " + product + " " + paymentMethod);
	}
}
