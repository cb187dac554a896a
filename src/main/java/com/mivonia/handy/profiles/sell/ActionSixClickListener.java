package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionSixClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionSixClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Refreshes the location information.
		activities.refreshLocationInfo();
	}
}
