package com.mivonia.handy.profiles.sell;

import android.view.View;

class ZeroValueClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ZeroValueClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the profile name dialog with 0, then the bottom menu.
		activities.showProfileNameDialog(0);
		activities.showBottomMenu();
	}
}
