/*
 * On click, shows the license dialog through SharedDialogs with the LocalActivities context,
 * leaving back-press handling untouched.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class LicenseDialogListener implements View.OnClickListener {

	final LocalActivities activities;

	LicenseDialogListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		SharedDialogs.showLicenseDialog(activities.context);
	}

}
