/*
 * On click, asks the shared LocalActivities to show its restore dialog, leaving back-press
 * handling as it is.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ShowRestoreDialogListener implements View.OnClickListener {

	final LocalActivities activities;

	ShowRestoreDialogListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.showRestoreDialog();
	}

}
