// Stand-in: the Google Play licensing library (LVL) is not served by any package registry. Only
// the members the app calls are here.
package com.google.android.vending.licensing;

/**
 * The reason codes handed to LicenseCheckerCallback, with the library's values.
 */
public interface Policy {

	public static final int LICENSED = 0x0100;
	public static final int NOT_LICENSED = 0x0231;
	public static final int RETRY = 0x0123;
}
