/*
 * Runnable that, when run, only calls initLicenseChecker on the SharedServiceLicense it was given.
 */
package com.mivonia.handy.profiles.sell;

class LicenseCheckRunnable implements Runnable {

	final SharedServiceLicense service;

	LicenseCheckRunnable(SharedServiceLicense service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.initLicenseChecker();
	}

}
