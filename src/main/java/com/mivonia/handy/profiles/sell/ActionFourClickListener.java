package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionFourClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionFourClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the timers help dialog.
		activities.showTimersHelpDialog();
	}
}
