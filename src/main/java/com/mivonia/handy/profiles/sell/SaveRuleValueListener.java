package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Saves value through setChargerProfile for ruleId, then cancels the dialog and reloads.
 */
class SaveRuleValueListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int ruleId;
    private final int value;
    private final Dialog dialog;

    SaveRuleValueListener(LocalActivities activities, int ruleId, int value, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activities.ruleDb.openWritable();
        activities.ruleDb.setChargerProfile(ruleId, value);
        activities.ruleDb.closeDatabase();
        // The database is closed before cancel, so the reload reads the new value.
        dialog.cancel();
        activities.loadChargerRules();
    }
}
