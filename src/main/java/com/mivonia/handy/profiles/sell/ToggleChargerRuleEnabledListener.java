/*
 * Toggles one charger rule's enabled flag using the value captured at construction. It writes the
 * opposite flag through setChargerEnabled, shows a matching toast, and reloads the charger list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.Toast;

/**
 * Flips a charger rule: a stored flag of 0 enables it, any other value disables it.
 */
class ToggleChargerRuleEnabledListener implements View.OnClickListener {

    final LocalActivities activities;
    /**
     * This is never changed after construction, so repeated clicks on one instance write the same
     * value: 0 writes 1, and 1 or 5 writes 0.
     */
    private final int enabledFlag;
    private final int ruleId;

    ToggleChargerRuleEnabledListener(LocalActivities activities, int enabledFlag, int ruleId) {
        this.activities = activities;
        this.enabledFlag = enabledFlag;
        this.ruleId = ruleId;
    }

    @Override
    public void onClick(View view) {
        if (enabledFlag == 0) {
            // The database is opened and closed inside each branch, so it is closed before the
            // toast and the reload.
            activities.ruleDb.openWritable();
            activities.ruleDb.setChargerEnabled(ruleId, 1);
            activities.ruleDb.closeDatabase();
            // Each toast names the new state, enabled or disabled, from a string resource.
            Toast.makeText(activities.context, R.string.ToastRuleHasBeenEnabled, Toast.LENGTH_SHORT).show();
        } else {
            activities.ruleDb.openWritable();
            activities.ruleDb.setChargerEnabled(ruleId, 0);
            activities.ruleDb.closeDatabase();
            Toast.makeText(activities.context, R.string.ToastRuleHasBeenDisabled, Toast.LENGTH_SHORT).show();
        }
        // Reload runs on both branches so the list matches the database.
        activities.loadChargerRules();
    }
}
