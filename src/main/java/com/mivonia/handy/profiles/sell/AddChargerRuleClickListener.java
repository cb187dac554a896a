/*
 * Click handler that passes every click to showChargerTypeDialog on the LocalActivities instance
 * it was built with, and keeps no other state.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class AddChargerRuleClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AddChargerRuleClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the charger type dialog.
		activities.showChargerTypeDialog();
	}
}
