// Stand-in: the Google Play licensing library (LVL) is not served by any package registry. Only
// the members the app calls are here.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	/**
	 * Arguments ignored here; the library loads its saved state from preferences.
	 */
	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}
