/*
 * Flips the stored PowerManagementCalendar flag on each click, commits it, then has the shared
 * LocalActivities redraw its preferences so the screen shows the new value.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class CalendarPowerToggleListener implements View.OnClickListener {

	final LocalActivities activities;

	CalendarPowerToggleListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// A missing key reads as false, so the first click turns the flag on.
		if (activities.prefs.getBoolean("PowerManagementCalendar", false)) {
			activities.prefsEditor.putBoolean("PowerManagementCalendar", false);
			activities.prefsEditor.commit();
			activities.populatePreferences();
		} else {
			activities.prefsEditor.putBoolean("PowerManagementCalendar", true);
			activities.prefsEditor.commit();
			activities.populatePreferences();
		}
	}

}
