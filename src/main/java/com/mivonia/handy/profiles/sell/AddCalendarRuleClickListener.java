/*
 * Click handler with no state beyond its LocalActivities reference; every click makes the same
 * single call, to showCalendarProfileChooserDialog.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class AddCalendarRuleClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AddCalendarRuleClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the profile chooser for a new calendar rule.
		activities.showCalendarProfileChooserDialog();
	}
}
