package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Saves value through setBatteryProfile for ruleId, then closes the dialog and reloads.
 */
class CancelDialogSaveValueListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int ruleId;
    private final int value;
    private final Dialog dialog;

    CancelDialogSaveValueListener(LocalActivities activities, int ruleId, int value, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        (activities).ruleDb.openWritable();
        (activities).ruleDb.setBatteryProfile(ruleId, value);
        (activities).ruleDb.closeDatabase();
        // The write is done and the database closed before the dialog is cancelled.
        dialog.cancel();
        activities.loadChargerRules();
    }
}
