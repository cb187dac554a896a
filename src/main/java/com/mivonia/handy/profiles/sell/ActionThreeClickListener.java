package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionThreeClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionThreeClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the assign-profile dialog.
		activities.showProfileChooserDialog();
	}
}
