/*
 * Click handler that passes every click to showLocationsHelpDialog on the LocalActivities instance
 * it holds, with no other state.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class LocationHelpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	LocationHelpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the locations help dialog.
		activities.showLocationsHelpDialog();
	}
}
