/*
 * On click, asks the shared LocalActivities to show its reset confirmation, leaving back-press
 * handling as it is.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ShowResetConfirmListener implements View.OnClickListener {

	final LocalActivities activities;

	ShowResetConfirmListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.showResetConfirm();
	}

}
