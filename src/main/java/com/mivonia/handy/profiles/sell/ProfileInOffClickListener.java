/*
 * Resets one Bluetooth rule's "profileIn" field to "0" in ruleDb, then dismisses the dialog and
 * redraws the Bluetooth rules.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class ProfileInOffClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int ruleId;
	private final Dialog dialog;
	
	ProfileInOffClickListener(LocalActivities activity, int ruleId, Dialog dialog) {
		this.activity = activity;
		this.ruleId = ruleId;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		activity.ruleDb.openWritable();
		// The value is passed as the string "0", the same text form ProfileInValueClickListener
		// uses for a chosen profile id.
		activity.ruleDb.updateBluetoothField(ruleId, "profileIn", "0");
		activity.ruleDb.closeDatabase();
		dialog.dismiss();
		activity.showBluetoothRules();
	}
}
