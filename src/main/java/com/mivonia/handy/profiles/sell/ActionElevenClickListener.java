package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionElevenClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionElevenClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the help screen.
		activities.showHelp();
	}
}
