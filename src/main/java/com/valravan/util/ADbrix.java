/*
 * Reports the user ID, a first-time login event, purchases and custom actions to the Adbrix
 * analytics library through static calls. No state is kept between calls.
 */
package com.valravan.util;

import android.content.Context;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

public class ADbrix {
	
	public static void initADBrix(Context _context)   {
		ATrace.trace("initADBrix");
		IgawCommon.setUserId(_context, AValue.getUniqueUserID());
		IgawAdbrix.firstTimeExperience("LoginSuccess");
	}	

	public static void sendPurchase(Context _context, String _price, String _productID, String _orderID, String _productName) {
		ATrace.trace(_price + "_" + _productID + "_" + _orderID + "_" + _productName);
		// _price must parse as a double, so "1100" gives 1100.0. A non-numeric price throws
		// NumberFormatException to the caller, since nothing here catches it. Quantity is fixed at
		// 1 and currency at KRW.
		IgawAdbrix.purchase(_context,
				_orderID,
				IgawCommerceProductModel.create(_productID,
						_productName, Double.parseDouble(_price), 0.0, 1,
						IgawCommerce.Currency.KR_KRW, null, null),
				IgawCommerce.IgawPaymentMethod.MobilePayment);
	}
	
	public static void sendCustomActivity(String action) {
		// Each action is sent twice, once as a first-time experience and once as a retention
		// event.
		IgawAdbrix.firstTimeExperience(action);
		IgawAdbrix.retention(action);
	}
		
}
