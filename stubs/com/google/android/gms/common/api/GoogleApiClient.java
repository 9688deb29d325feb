/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves; sign-in
 * itself isn't rebuilt. connect() signs in with the device's first account of type com.google
 * (AccountManager). With none it fails with SIGN_IN_REQUIRED, whose resolution is the system's
 * account chooser for com.google accounts, where one can be added.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {

		private final Context context;
		private ConnectionCallbacks connectionCallbacks;
		private OnConnectionFailedListener connectionFailedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			connectionFailedListener = listener;
			return this;
		}

		/**
		 * Ignores the API, unlike Play services, which uses it for the connection.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder builder;
	private String accountName = null;

	private GoogleApiClient(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Runs synchronously and calls the listener or callbacks before returning, unlike Play
	 * services, which connects asynchronously.
	 */
	public void connect() {
		Account[] accounts = AccountManager.get(builder.context).getAccountsByType(ACCOUNT_TYPE);
		if (accounts.length == 0) {
			builder.connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
					AccountManager.newChooseAccountIntent(null, null, new String[] { ACCOUNT_TYPE }, null, null, null, null)));
			return;
		}
		accountName = accounts[0].name;
		builder.connectionCallbacks.onConnected(null);
	}

	public void disconnect() {
		accountName = null;
	}

	public boolean isConnected() {
		return accountName != null;
	}

	/** The signed-in account's name, for the Plus stand-in; null while not connected. */
	public String getSignedInAccountName() {
		return accountName;
	}
}
