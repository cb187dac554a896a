/*
 * Enables or disables the timer row with ruleId by writing the opposite of enableFlag. It then
 * shows a short toast for the outcome and refreshes the activity's timer list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.Toast;

class ToggleRuleClickListener implements View.OnClickListener {
    private final int enableFlag;
    private final int ruleId;
    final LocalActivities activity;

    ToggleRuleClickListener(LocalActivities activity, int enableFlag, int ruleId) {
        this.activity = activity;
        this.enableFlag = enableFlag;
        this.ruleId = ruleId;
    }

    @Override
    public void onClick(View view) {
        // Only a flag of 0 counts as disabled. Any nonzero flag is treated as enabled, so the
        // timer is set to 0. The toast is built with the activity's context field.
        if (this.enableFlag == 0) {
            this.activity.ruleDb.openWritable();
            this.activity.ruleDb.setTimerEnabled(this.ruleId, 1);
            this.activity.ruleDb.closeDatabase();
            Toast.makeText(this.activity.context, R.string.ToastRuleHasBeenEnabled, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.ruleDb.openWritable();
            this.activity.ruleDb.setTimerEnabled(this.ruleId, 0);
            this.activity.ruleDb.closeDatabase();
            Toast.makeText(this.activity.context, R.string.ToastRuleHasBeenDisabled, Toast.LENGTH_SHORT).show();
        }

        // The refresh runs in both branches, after the database has been closed.
        this.activity.refreshTimers();
    }
}
