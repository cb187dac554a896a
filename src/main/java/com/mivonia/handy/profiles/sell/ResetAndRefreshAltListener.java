package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Only disables back-press handling and dismisses the menu.
 */
class ResetAndRefreshAltListener implements View.OnClickListener {

	final LocalActivities activities;

	ResetAndRefreshAltListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		activities.dismissMenu();
	}

}
