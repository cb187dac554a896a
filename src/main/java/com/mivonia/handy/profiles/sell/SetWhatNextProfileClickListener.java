/*
 * Sets one location rule's "whatNext" field to "2" and stores the given profile string in
 * "wnProfile", then closes the dialog and reloads the locations.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class SetWhatNextProfileClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final String profile;
	private final Dialog dialog;
	
	SetWhatNextProfileClickListener(LocalActivities activity, int ruleId, String profile, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.profile = profile;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		activity.ruleDb.openWritable();
		activity.ruleDb.updateLocationField(ruleId, "whatNext", "2");
		// The profile string is written exactly as given, while the Off and One listeners write
		// "0" to this same field.
		activity.ruleDb.updateLocationField(ruleId, "wnProfile", profile);
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.loadLocations();
	}

}
