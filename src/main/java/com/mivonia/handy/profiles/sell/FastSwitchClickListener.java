/*
 * Applies the chosen profile at once with the trigger label "Manual", then sets the activity title
 * to "FastSwitch" and closes the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class FastSwitchClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final int profileId;

	FastSwitchClickListener(LocalActivities activities, int profileId) {
		this.activities = activities;
		this.profileId = profileId;
	}

	@Override
	public void onClick(View v) {
		/* Set the profile. */
		this.activities.profileManager.applyProfile(activities.context, profileId,
				"Manual", 0, false, true, false);
		// The title is set before finish() so the value is already in place while the activity
		// shuts down.
		this.activities.title = "FastSwitch";
		this.activities.finish();
	}

}
