/*
 * Holds only the activity reference, and each click asks the activity to refresh; repeated clicks
 * each trigger a refresh.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class RefreshLocationInfoClickListener implements View.OnClickListener {
	final LocalActivities activities;

	RefreshLocationInfoClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Refreshes the location information.
		activities.refreshLocationInfo();
	}
}
