/*
 * On click, turns off back-press handling on the shared LocalActivities, then opens the developer
 * site through SharedDialogs with the activity context.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class DeveloperSiteListener implements View.OnClickListener {

	final LocalActivities activities;

	DeveloperSiteListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		SharedDialogs.openDeveloperSite(activities.context);
	}

}
