/*
 * Stand-in for Google Play services' Status: whether a call such as revoking access succeeded.
 */
package com.google.android.gms.common.api;

public final class Status {

	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
