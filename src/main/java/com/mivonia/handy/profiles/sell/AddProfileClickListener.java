/*
 * Click handler for adding a profile, making two calls on LocalActivities in a fixed order on
 * every click: the bottom menu is restored first, then the name dialog opens.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class AddProfileClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AddProfileClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Restores the bottom menu, then opens the profile name dialog with 0: the menu's spinner
		// writes displayText, which the dialog clears and its OK button reads.
		activities.showBottomMenu();
		activities.showProfileNameDialog(0);
	}
}
