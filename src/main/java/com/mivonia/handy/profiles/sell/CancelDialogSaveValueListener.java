/*
 * Click handler that writes one profile choice to a rule in ruleDb and refreshes the charger rule
 * list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Saves profileId through setBatteryProfile for ruleId, then closes the dialog and reloads.
 */
class CancelDialogSaveValueListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int ruleId;
    private final int profileId;
    private final Dialog dialog;

    CancelDialogSaveValueListener(LocalActivities activities, int ruleId, int profileId, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The database is opened just for this single write and closed again before the dialog
        // goes.
        activities.ruleDb.openWritable();
        activities.ruleDb.setBatteryProfile(ruleId, profileId);
        activities.ruleDb.closeDatabase();
        dialog.cancel();
        // Reloading after the write lets the list show the profile just stored.
        activities.loadChargerRules();
    }
}
