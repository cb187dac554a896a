/*
 * Click handler that flips the enabled field of calendar rule ruleId between "1" and "0", shows a
 * toast for the new state and rebuilds the calendar list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.Toast;

class ToggleRuleEnabledListener implements View.OnClickListener {

    final LocalActivities activities;
    /**
     * This is the rule's state when the listener was built and it is not read again, so a second
     * click on the same listener writes the same value.
     */
    private final int enabledFlag;
    private final int ruleId;

    ToggleRuleEnabledListener(LocalActivities activities, int enabledFlag, int ruleId) {
        this.activities = activities;
        this.enabledFlag = enabledFlag;
        this.ruleId = ruleId;
    }

    @Override
    public void onClick(View view) {
        // 0 leads to enabling; any other value, not just 1, leads to disabling.
        if (enabledFlag == 0) {
            activities.ruleDb.openWritable();
            activities.ruleDb.updateCalendarField(ruleId, "enabled", "1");
            activities.ruleDb.closeDatabase();
            Toast.makeText(activities.context, R.string.ToastRuleHasBeenEnabled, Toast.LENGTH_SHORT).show();
        } else {
            activities.ruleDb.openWritable();
            activities.ruleDb.updateCalendarField(ruleId, "enabled", "0");
            activities.ruleDb.closeDatabase();
            Toast.makeText(activities.context, R.string.ToastRuleHasBeenDisabled, Toast.LENGTH_SHORT).show();
        }
        // Rebuilding the list gives fresh listeners that carry the new state.
        activities.rebuildCalendarList();
    }
}
