// Stand-in: the Google Play licensing library (LVL) is not served by any package registry. Only
// the members the app calls are here.
package com.google.android.vending.licensing;

/**
 * Receives the answer of LicenseChecker.checkAccess.
 */
public interface LicenseCheckerCallback {

	public void allow(int reason);

	public void dontAllow(int reason);

	public void applicationError(int errorCode);
}
