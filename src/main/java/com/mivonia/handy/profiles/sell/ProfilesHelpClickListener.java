/*
 * Holds only the activity and hands each click to it; the activity does all the dialog and menu
 * work.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ProfilesHelpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ProfilesHelpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Shows the help dialog, then the bottom menu.
		activities.showHelpDialog();
		activities.showBottomMenu();
	}
}
