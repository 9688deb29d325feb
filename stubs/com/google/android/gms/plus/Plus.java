/*
 * Stand-in for Google Play services' Plus API, on the sign-in stand-in GoogleApiClient. The
 * person's ID is a stable ID made from the account name, and the e-mail is the account name.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Plus {

	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static final class People {

		public Person getCurrentPerson(GoogleApiClient client) {
			String accountName = client.getSignedInAccountName();
			return accountName == null ? null
					: new Person(UUID.nameUUIDFromBytes(accountName.getBytes(StandardCharsets.UTF_8)).toString());
		}
	}

	public static final class Account {

		public String getAccountName(GoogleApiClient client) {
			return client.getSignedInAccountName();
		}

		// The stand-in keeps no default account: connect() always takes the device's first one.
		public void clearDefaultAccount(GoogleApiClient client) {
		}

		public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
			boolean connected = client.isConnected();
			client.disconnect();
			return new PendingResult<Status>(new Status(connected));
		}
	}
}
