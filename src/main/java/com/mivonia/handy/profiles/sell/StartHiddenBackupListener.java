/*
 * On click, asks the shared LocalActivities to start its hidden backup, leaving back-press
 * handling as it is.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class StartHiddenBackupListener implements View.OnClickListener {

	final LocalActivities activities;

	StartHiddenBackupListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.startHiddenBackup();
	}

}
