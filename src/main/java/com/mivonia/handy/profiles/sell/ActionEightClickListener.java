package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionEightClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionEightClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the location dialog, like ActionFiveClickListener.
		activities.showLocationDialog();
	}
}
