/*
 * Sets one location rule's "whatNext" field to "1" and resets "wnProfile" to "0", then closes the
 * dialog and reloads the locations.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class SetWhatNextOneClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final Dialog dialog;
	
	SetWhatNextOneClickListener(LocalActivities activity, int ruleId, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		activity.ruleDb.openWritable();
		activity.ruleDb.updateLocationField(ruleId, "whatNext", "1");
		// wnProfile is reset so that no profile stored under mode "2" stays attached to the rule
		// in mode "1".
		activity.ruleDb.updateLocationField(ruleId, "wnProfile", "0");
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.loadLocations();
	}
}
