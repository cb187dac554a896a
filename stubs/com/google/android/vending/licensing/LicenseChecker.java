// Stand-in: the Google Play licensing library (LVL) is not served by any package registry. This
// stand-in never contacts a server and always refuses: checkAccess answers dontAllow with
// Policy.NOT_LICENSED. Only the members the app calls are here.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	/**
	 * Key and policy ignored here; the library decodes the key.
	 */
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	/**
	 * Always refuses, on the calling thread.
	 */
	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public synchronized void onDestroy() {
	}
}
