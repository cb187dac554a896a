package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.Toast;

/**
 * Enables or disables a rule based on values captured when the listener was built.
 */
class RuleToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int enabled;
	private final int firstValue;
	private final int secondValue;
	private final int r;
	
	RuleToggleClickListener(LocalActivities activity, int enabled, int firstValue, int secondValue, int r) {
		this.activity = activity;
		this.enabled = enabled;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.r = r;
	}
	
	public void onClick(View v) {
		// a disabled rule is only enabled when at least one of its values is set
		if (enabled == 0 && (firstValue != 0 || secondValue != 0)) {
			activity.ruleDb.openWritable();
			activity.ruleDb.setLocationEnabled(r, 1);
			activity.ruleDb.closeDatabase();
			Toast.makeText(activity.context, R.string.ToastRuleHasBeenEnabled, Toast.LENGTH_SHORT).show();
		}
		else {
			activity.ruleDb.openWritable();
			activity.ruleDb.setLocationEnabled(r, 0);
			activity.ruleDb.closeDatabase();
			Toast.makeText(activity.context, R.string.ToastRuleHasBeenDisabled, Toast.LENGTH_SHORT).show();
		}
		// enabled, firstValue and secondValue are not read again, so a listener built earlier acts
		// on the old values.
		activity.loadLocations();
	}
}
