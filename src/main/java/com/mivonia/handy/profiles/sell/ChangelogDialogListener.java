/*
 * Opens the shared changelog dialog with the LocalActivities context when its view is clicked, and
 * changes no state.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ChangelogDialogListener implements View.OnClickListener {

	final LocalActivities activities;

	ChangelogDialogListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		SharedDialogs.showChangelogDialog(activities.context);
	}

}
