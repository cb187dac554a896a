/*
 * Stores a chosen profile id as one Bluetooth rule's "profileOut" field, then closes the dialog
 * and shows the Bluetooth rules again.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class ProfileOutValueClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final int profileId;
	private final Dialog dialog;
	
	ProfileOutValueClickListener(LocalActivities activity, int ruleId, int profileId, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.profileId = profileId;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		activity.ruleDb.openWritable();
		// The id is written as text, so profileId = 4 stores "4", while 0 would match what
		// ProfileOutOffClickListener writes.
		activity.ruleDb.updateBluetoothField(ruleId, "profileOut", Integer.toString(profileId));
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.showBluetoothRules();
	}
}
