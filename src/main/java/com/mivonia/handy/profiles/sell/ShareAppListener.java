/*
 * On click, turns off back-press handling on the shared LocalActivities, then starts app sharing
 * through SharedDialogs.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ShareAppListener implements View.OnClickListener {

	final LocalActivities activities;

	ShareAppListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		SharedDialogs.shareApp(activities.context);
	}

}
