/*
 * Holds only the activity reference and hands each click to showHelp, so one instance serves any
 * number of clicks.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class SettingsHelpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	SettingsHelpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the settings help dialog.
		activities.showHelp();
	}
}
