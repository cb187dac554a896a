/*
 * Starts a temporary profile. It saves the end time and the follow-up profile from
 * LocalActivities, applies the chosen profile as Temporary, then closes the activity under the
 * FastSwitch title.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class TemporaryFastSwitchListener implements View.OnClickListener {

	final LocalActivities activities;
	private final int profileId;

	TemporaryFastSwitchListener(LocalActivities activities, int profileId) {
		this.activities = activities;
		this.profileId = profileId;
	}

	@Override
	public void onClick(View v) {
		activities.prefsEditor.putLong("TemporaryEndms", activities.endTimeMillis);
		activities.prefsEditor.putInt("ThenApplyProfile", activities.pendingState);
		// The follow-up profile is stored as the fix value only when pendingIndex is nonzero;
		// otherwise it is -1.
		if (activities.pendingIndex != 0) {
			activities.prefsEditor.putInt("ThenApplyProfileFix",
					activities.pendingState);
		} else {
			activities.prefsEditor.putInt("ThenApplyProfileFix", -1);
		}
		// Committing before applyProfile means the stored end time and follow-up are in place when
		// the profile is applied.
		activities.prefsEditor.commit();
		activities.profileManager.applyProfile(activities.context, profileId,
				"Temporary", 0, false, true, false);
		activities.title = "FastSwitch";
		activities.finish();
	}

}
