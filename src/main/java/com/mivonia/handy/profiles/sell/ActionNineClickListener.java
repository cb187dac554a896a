package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionNineClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionNineClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the profile chooser for a new calendar rule.
		activities.showCalendarProfileChooserDialog();
	}
}
