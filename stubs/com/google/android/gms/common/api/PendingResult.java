/*
 * Stand-in for Google Play services' PendingResult. The stand-in's calls finish at once, so the
 * callback gets the result as soon as it is set.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(result);
	}
}
