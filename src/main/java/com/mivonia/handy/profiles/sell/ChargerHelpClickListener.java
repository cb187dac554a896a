/*
 * Click handler that routes each click to showChargersHelpDialog on the LocalActivities instance
 * it keeps.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ChargerHelpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ChargerHelpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the chargers help dialog.
		activities.showChargersHelpDialog();
	}
}
