/*
 * Writes a Bluetooth rule's "enabled" field from its checkbox, "1" when checked and "0" otherwise,
 * and confirms the change with a short toast.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class RuleEnableCheckBoxClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final CheckBox checkBox;
	private final int ruleId;
	
	RuleEnableCheckBoxClickListener(LocalActivities activity, CheckBox checkBox, int ruleId) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.ruleId = ruleId;
	}
	
	public void onClick(View v) {
		// A CheckBox toggles itself before its click listener runs, so isChecked already gives the
		// new state the user picked.
		if (checkBox.isChecked()) {
			activity.ruleDb.openWritable();
			activity.ruleDb.updateBluetoothField(ruleId, "enabled", "1");
			activity.ruleDb.closeDatabase();
			// This sets the same checked value the box already holds, so the visible state does
			// not change.
			checkBox.setChecked(true);
			Toast.makeText(activity.context, R.string.ToastRuleHasBeenEnabled, Toast.LENGTH_SHORT).show();
		}
		else {
			activity.ruleDb.openWritable();
			activity.ruleDb.updateBluetoothField(ruleId, "enabled", "0");
			activity.ruleDb.closeDatabase();
			checkBox.setChecked(false);
			Toast.makeText(activity.context, R.string.ToastRuleHasBeenDisabled, Toast.LENGTH_SHORT).show();
		}
	}
}
