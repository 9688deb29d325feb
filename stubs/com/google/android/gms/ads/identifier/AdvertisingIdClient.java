/*
 * Stand-in for Google Play services' advertising ID client, which no registry here serves. It
 * answers as a device without Play services does: the lookup fails with an IOException.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		// Always throws here, unlike Play services, which returns the ID when available.
		throw new IOException("Google Play services is not available on this device");
	}

	public static final class Info {

		private final String id;

		public Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
