/*
 * Static holder with plain unsynchronized fields; the banner flag starts false until it is set.
 */
package com.valravan.util;

/**
 * Values shared across the SDK: the user ID that Unity hands to sendALog, and whether an ABanner
 * dialog is showing.
 */
public class AValue {

	private static String uniqueUserID = "";
	private static boolean flagABanner = false;

	public static String getUniqueUserID() {
		return uniqueUserID;
	}

	public static void setUniqueUserID(String _uniqueUserID) {
		uniqueUserID = _uniqueUserID;
	}

	public static boolean getFlagABanner() {
		return flagABanner;
	}

	public static void setFlagABanner(boolean _flagABanner) {
		flagABanner = _flagABanner;
	}

}
