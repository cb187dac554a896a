// Stand-in: the Google Play licensing library (LVL) is not served by any package registry. Only
// the members the app calls are here.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

	/**
	 * Arguments ignored here; the library derives an AES key from them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
