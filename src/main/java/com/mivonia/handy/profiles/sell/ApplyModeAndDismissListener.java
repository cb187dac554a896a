package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

/**
 * mode 0 inserts a new battery rule; any other mode is the id of the rule whose level is updated.
 */
class ApplyModeAndDismissListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int mode;
    private final Dialog dialog;

    ApplyModeAndDismissListener(LocalActivities activities, int mode, Dialog dialog) {
        this.activities = activities;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            (activities).ruleDb.open();
            (activities).ruleDb.insertBatteryRule(activities.batteryLevel);
            // Fetched right after the insert, so the picker gets the id of the new row.
            Cursor cursor = (activities).ruleDb.fetchNewestBatteryRule();
            cursor.moveToNext();
            // The picker opens while the database is still open; it closes after this returns.
            activities.showProfilePicker(cursor.getInt(0));
            cursor.close();
            (activities).ruleDb.close();
        } else {
            (activities).ruleDb.open();
            (activities).ruleDb.updateBatteryRuleLevel(mode, activities.batteryLevel);
            (activities).ruleDb.close();
            activities.loadChargerRules();
        }
        // Both branches end by closing the dialog.
        dialog.dismiss();
    }
}
