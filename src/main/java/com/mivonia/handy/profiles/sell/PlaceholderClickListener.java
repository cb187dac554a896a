package com.mivonia.handy.profiles.sell;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
	final LocalActivities activities;

	PlaceholderClickListener(LocalActivities localActivities) {
		activities = localActivities;
	}

	/**
	 * Does nothing when clicked.
	 */
	@Override
	public void onClick(View v) {
	}
}
