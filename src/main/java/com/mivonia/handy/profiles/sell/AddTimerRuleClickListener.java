/*
 * Click handler that sends each click straight to showProfileChooserDialog on the LocalActivities
 * instance it holds, with no other field.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class AddTimerRuleClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AddTimerRuleClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the assign-profile dialog.
		activities.showProfileChooserDialog();
	}
}
