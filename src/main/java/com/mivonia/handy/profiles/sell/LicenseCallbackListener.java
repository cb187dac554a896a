package com.mivonia.handy.profiles.sell;

/**
 * Receives the Play licensing result for SharedServiceLicense and records it in preferences. Allow
 * sets mlcc and resets the failure counter. DontAllow counts failures and clears mlcc only once
 * they pass 60. Every outcome stops the service.
 */
class LicenseCallbackListener implements com.google.android.vending.licensing.LicenseCheckerCallback {

	final SharedServiceLicense service;

	LicenseCallbackListener(SharedServiceLicense service) {
		this.service = service;
	}

	@Override
	public void allow(int reason) {
		service.preferencesEditor.putInt("mlccCounter", 0);
		service.preferencesEditor.putBoolean("mlcc", true);
		service.preferencesEditor.commit();
		service.stopSelf();
	}

	@Override
	public void dontAllow(int reason) {
		int counter = service.preferences.getInt("mlccCounter", 0);
		// Example: with the counter at 60, 61 > 60, so mlcc is cleared and the counter stays at
		// 60; every later denial clears it again.
		if (counter + 1 > 60) {
			service.preferencesEditor.putBoolean("mlcc", false);
			service.preferencesEditor.commit();
		} else {
			service.preferencesEditor.putInt("mlccCounter", counter + 1);
			service.preferencesEditor.commit();
		}
		service.stopSelf();
	}

	@Override
	public void applicationError(int reason) {
		service.stopSelf();
	}
}
