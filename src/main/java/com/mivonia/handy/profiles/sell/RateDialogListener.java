/*
 * On click, turns off back-press handling on the shared LocalActivities, then shows the rating
 * dialog through SharedDialogs.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class RateDialogListener implements View.OnClickListener {

	final LocalActivities activities;

	RateDialogListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		SharedDialogs.showRateDialog(activities.context);
	}

}
