/*
 * Handles OK in the battery-level dialog by writing activities.batteryLevel to the rule database,
 * then dismisses the dialog. Each branch opens and closes the database around its own work. A new
 * rule goes on to the profile picker with its id, while an edited rule only needs the charger list
 * reloaded.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

/**
 * ruleId 0 inserts a new battery rule; any other value is the id of the rule whose level is
 * updated.
 */
class SaveBatteryLevelListener implements View.OnClickListener {

    final LocalActivities activities;
    /**
     * Fixed at construction, so one listener instance always takes the same branch.
     */
    private final int ruleId;
    private final Dialog dialog;

    SaveBatteryLevelListener(LocalActivities activities, int ruleId, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (ruleId == 0) {
            activities.ruleDb.openWritable();
            // Stores whatever level the activity holds at click time, so batteryLevel must already
            // have been set by the dialog.
            activities.ruleDb.insertBatteryLevel(activities.batteryLevel);
            // Fetched right after the insert, so the picker gets the id of the new row.
            Cursor cursor = activities.ruleDb.queryBatteryIds();
            cursor.moveToNext();
            // The picker opens while the database is still open; it closes after this returns.
            activities.showProfilePicker(cursor.getInt(0));
            cursor.close();
            activities.ruleDb.closeDatabase();
        } else {
            activities.ruleDb.openWritable();
            activities.ruleDb.updateBatteryLevel(ruleId, activities.batteryLevel);
            activities.ruleDb.closeDatabase();
            // The reload comes after the database is closed, once the updated level is written.
            activities.loadChargerRules();
        }
        // Both branches end by closing the dialog.
        dialog.dismiss();
    }
}
