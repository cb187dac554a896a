/*
 * Resets one location rule's "whatNext", "wnProfile" and "enabled" fields to "0", then dismisses
 * the dialog and reloads the list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class SetWhatNextOffClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final Dialog dialog;
	
	SetWhatNextOffClickListener(LocalActivities activity, int ruleId, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		activity.ruleDb.openWritable();
		// All three updates share one writable session, and of the whatNext listeners only this
		// one also writes "enabled".
		activity.ruleDb.updateLocationField(ruleId, "whatNext", "0");
		activity.ruleDb.updateLocationField(ruleId, "wnProfile", "0");
		activity.ruleDb.updateLocationField(ruleId, "enabled", "0");
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.loadLocations();
	}
}
