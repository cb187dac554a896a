/*
 * Click handler that flips the "PowerManagementCell" preference, commits it, and has the owning
 * activity reload its preference display.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class PowerCellToggleListener implements android.view.View.OnClickListener {

	final LocalActivities parent;

	PowerCellToggleListener(LocalActivities parent) {
		this.parent = parent;
	}

	public void onClick(View v) {

		// A missing key counts as false, so the first click turns the setting on.
		if (parent.prefs.getBoolean("PowerManagementCell", false) == true) {

			parent.prefsEditor.putBoolean("PowerManagementCell", false);
			parent.prefsEditor.commit();
			parent.populatePreferences();

		} else {

			parent.prefsEditor.putBoolean("PowerManagementCell", true);
			parent.prefsEditor.commit();
			parent.populatePreferences();
		}

	}

}
