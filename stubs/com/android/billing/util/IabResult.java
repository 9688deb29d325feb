/*
 * Stand-in for the in-app billing helper's IabResult (the helper that apps copy in; no registry
 * serves it): a response code and its message.
 */
package com.android.billing.util;

public class IabResult {

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		// Shows the bare response code, whereas the helper's IabResult shows the code's text
		// description.
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
