/*
 * Runs one Google sign-in session for an activity. Init builds the client with this object as both
 * its connection and its failure callback. TryLogin connects, and onConnected hands the person's
 * ID, account name and Person to the listener. A failure with a resolution starts that resolution,
 * and the host activity must pass its results to onActivityResult, which connects again on
 * RESULT_OK. m_bSignedIn ties the calls together: onConnected sets it, logout and withdraw clear
 * it, and onStart reconnects only while it is set. Init must run before any other method.
 */
package com.common.appdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

/**
 * Google sign-in through GoogleApiClient with the Plus API. Results go to the listener; a failure
 * that has a resolution starts it with REQUEST_CODE_SIGN_IN, whose result comes back through
 * onActivityResult.
 */
public class GLoginManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Only results with this request code are claimed by onActivityResult.
	 */
	public static final int REQUEST_CODE_SIGN_IN = 9000;

	private Activity m_activity = null;
	private GLoginManagerListener m_listener = null;
	private GoogleApiClient m_googleApiClient = null;

	// Set once a login succeeds, so that a restarted activity connects again.
	private boolean m_bSignedIn = false;

	public interface GLoginManagerListener {
		void OnConnectionFailed(ConnectionResult a_connectionResult);
		void OnConnected(String a_strUserID, String a_strUserEmail, Person a_person);
		void OnLogout();
		void OnWithdraw();
		void OnWithdrawFailed();
	}

	public void Init(Activity a_activity, GLoginManagerListener a_listener) {

		m_activity = a_activity;
		m_listener = a_listener;

		m_googleApiClient = new GoogleApiClient.Builder(a_activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.build();

	}

	public void onStart() {

		// Reconnects only after an earlier success, so starting the activity never begins a
		// sign-in for a user who hasn't signed in or has logged out.
		if (m_bSignedIn && !m_googleApiClient.isConnected()) {
			m_googleApiClient.connect();
		}

	}

	public void onStop() {

		if (m_googleApiClient.isConnected()) {
			m_googleApiClient.disconnect();
		}

	}

	public void TryLogin() {

		if (m_googleApiClient.isConnected()) {
			// When already connected, the current user is reported at once through the same path
			// as a new connection, with no hint bundle.
			onConnected(null);
		}
		else {
			m_googleApiClient.connect();
		}

	}

	public void TryLogout() {

		if (m_googleApiClient.isConnected()) {
			// Clearing the account needs a connected client, so it runs before disconnect.
			Plus.AccountApi.clearDefaultAccount(m_googleApiClient);
			m_googleApiClient.disconnect();
		}
		m_bSignedIn = false;

		// OnLogout is reported even when the client was not connected.
		m_listener.OnLogout();

	}

	public void TryWithdraw() {

		// Revoking needs a connected client; otherwise the withdraw fails at once and m_bSignedIn
		// is left as it was.
		if (!m_googleApiClient.isConnected()) {
			m_listener.OnWithdrawFailed();
			return;
		}

		// Cleared before the revoke result arrives, so even a failed revoke keeps onStart from
		// reconnecting.
		m_bSignedIn = false;
		Plus.AccountApi.revokeAccessAndDisconnect(m_googleApiClient).setResultCallback(new ResultCallback<Status>() {

			@Override
			public void onResult(Status a_status) {

				if (a_status.isSuccess()) {
					m_listener.OnWithdraw();
				}
				else {
					m_listener.OnWithdrawFailed();
				}

			}
		});

	}

	public boolean onActivityResult(int a_nRequestCode, int a_nResultCode, Intent a_data) {

		if (a_nRequestCode != REQUEST_CODE_SIGN_IN) return false;

		if (a_nResultCode == Activity.RESULT_OK) {
			m_googleApiClient.connect();
		}
		else {
			// A cancelled resolution reaches the listener with a null ConnectionResult, unlike
			// failures that come from onConnectionFailed.
			m_listener.OnConnectionFailed(null);
		}

		return true;

	}

	@Override
	public void onConnected(Bundle a_connectionHint) {

		m_bSignedIn = true;

		Person person = Plus.PeopleApi.getCurrentPerson(m_googleApiClient);
		m_listener.OnConnected(person.getId(), Plus.AccountApi.getAccountName(m_googleApiClient), person);

	}

	@Override
	public void onConnectionFailed(ConnectionResult a_connectionResult) {

		if (a_connectionResult.hasResolution()) {
			a_connectionResult.startResolutionForResult(m_activity, REQUEST_CODE_SIGN_IN);
		}
		else {
			m_listener.OnConnectionFailed(a_connectionResult);
		}

	}

}
