/*
 * Flips the stored PowerManagementWiFi flag on each click, commits it, then has the shared
 * LocalActivities redraw its preferences to show the new value.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class WifiPowerToggleListener implements View.OnClickListener {

	final LocalActivities activities;

	WifiPowerToggleListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// A missing key reads as false, so the first click turns the flag on.
		if (activities.prefs.getBoolean("PowerManagementWiFi", false)) {
			activities.prefsEditor.putBoolean("PowerManagementWiFi", false);
			activities.prefsEditor.commit();
			activities.populatePreferences();
		} else {
			activities.prefsEditor.putBoolean("PowerManagementWiFi", true);
			activities.prefsEditor.commit();
			activities.populatePreferences();
		}
	}

}
