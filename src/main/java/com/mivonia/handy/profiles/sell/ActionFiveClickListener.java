package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionFiveClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionFiveClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the location dialog.
		activities.showLocationDialog();
	}
}
