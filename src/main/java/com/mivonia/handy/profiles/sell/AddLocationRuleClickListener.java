/*
 * Click handler that routes each click to showLocationDialog on the LocalActivities instance given
 * at construction; it stores nothing else.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class AddLocationRuleClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AddLocationRuleClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the location dialog.
		activities.showLocationDialog();
	}
}
