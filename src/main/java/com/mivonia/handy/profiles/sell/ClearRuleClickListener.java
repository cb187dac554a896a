/*
 * Clears one location rule's profile and enabled flag in ruleDb, then closes the dialog and
 * reloads the location list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class ClearRuleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final Dialog dialog;
	
	ClearRuleClickListener(LocalActivities activity, int ruleId, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		activity.ruleDb.openWritable();
		// Both values are set to 0 in one call, and the database is closed before the list is
		// reloaded.
		activity.ruleDb.setLocationProfileAndEnabled(ruleId, 0, 0);
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.loadLocations();
	}
}
