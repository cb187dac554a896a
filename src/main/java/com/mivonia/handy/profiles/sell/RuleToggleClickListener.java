package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.Toast;

/**
 * Enables or disables a rule based on values captured when the listener was built.
 */
class RuleToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final int enabled;
	private final int profileId;
	private final int whatNext;
	private final int ruleId;
	
	RuleToggleClickListener(LocalActivities activity, int enabled, int profileId, int whatNext, int ruleId) {
		this.activity = activity;
		this.enabled = enabled;
		this.profileId = profileId;
		this.whatNext = whatNext;
		this.ruleId = ruleId;
	}
	
	public void onClick(View v) {
		// a disabled rule is only enabled when at least one of its values is set
		if (enabled == 0 && (profileId != 0 || whatNext != 0)) {
			activity.ruleDb.openWritable();
			activity.ruleDb.setLocationEnabled(ruleId, 1);
			activity.ruleDb.closeDatabase();
			Toast.makeText(activity.context, R.string.ToastRuleHasBeenEnabled, Toast.LENGTH_SHORT).show();
		}
		else {
			activity.ruleDb.openWritable();
			activity.ruleDb.setLocationEnabled(ruleId, 0);
			activity.ruleDb.closeDatabase();
			Toast.makeText(activity.context, R.string.ToastRuleHasBeenDisabled, Toast.LENGTH_SHORT).show();
		}
		// enabled, profileId and whatNext are not read again, so a listener built earlier acts
		// on the old values.
		activity.loadLocations();
	}
}
