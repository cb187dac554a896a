/*
 * Countdown that checks the "mlcc" preference on every tick. Once the flag is true, it marks the
 * license as checked, dismisses the license dialog and opens the main activity. If time runs out
 * with the flag still false and no check recorded, it shows the invalid-license dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.os.CountDownTimer;

class LicenseCountDownTimer extends CountDownTimer {

	final SharedActivityLicense parent;

	LicenseCountDownTimer(SharedActivityLicense parent, long startTime, long interval) {

		super(startTime, interval);

		this.parent = parent;
	}

	@Override
	public void onFinish() {

		if (parent.preferences.getBoolean("mlcc", false) == false) {
			if (parent.licenseChecked == false) {

				parent.showInvalidLicenseDialog();
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {

		if (parent.preferences.getBoolean("mlcc", false) == true) {
			if (parent.licenseChecked == false) {

				// The flag is set first, so later ticks and onFinish do nothing more.
				parent.licenseChecked = true;
				parent.licenseDialog.dismiss();
				parent.openMainActivity();
			}
		}
	}
}
