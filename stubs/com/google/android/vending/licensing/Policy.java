// Stand-in: the Google Play licensing library (LVL) is not served by any package registry. Only
// the members the app calls are here.
package com.google.android.vending.licensing;

/**
 * The reason code handed to LicenseCheckerCallback, with the library's value.
 */
public interface Policy {

	public static final int NOT_LICENSED = 0x0231;
}
