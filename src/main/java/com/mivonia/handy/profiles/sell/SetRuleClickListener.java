/*
 * Sets one location rule's profile to the chosen profile id in ruleDb, then closes the dialog and
 * reloads the locations.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class SetRuleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final int profileId;
	private final Dialog dialog;
	
	SetRuleClickListener(LocalActivities activity, int ruleId, int profileId, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.profileId = profileId;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		activity.ruleDb.openWritable();
		// Only setLocationProfile is called here, whereas ClearRuleClickListener uses
		// setLocationProfileAndEnabled.
		activity.ruleDb.setLocationProfile(ruleId, profileId);
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.loadLocations();
	}
}
