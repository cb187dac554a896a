package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionSevenClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionSevenClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the locations help dialog.
		activities.showLocationsHelpDialog();
	}
}
