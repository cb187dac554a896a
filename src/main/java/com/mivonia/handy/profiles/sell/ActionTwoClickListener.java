package com.mivonia.handy.profiles.sell;

import android.view.View;

class ActionTwoClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ActionTwoClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the chargers help dialog.
		activities.showChargersHelpDialog();
	}
}
