/*
 * Click handler that normalises the shared displayText to a capital first letter and a lower-case
 * rest, stores it as the title of location row rowId, closes the dialog and reloads the locations.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class SaveCapitalizedTitleListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int rowId;
    private final Dialog dialog;

    SaveCapitalizedTitleListener(LocalActivities activities, int rowId, Dialog dialog) {
        this.activities = activities;
        this.rowId = rowId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty text returns early and leaves the dialog open; this also keeps substring(0, 1)
        // from failing.
        if (activities.displayText.length() <= 0) {
            return;
        }
        // Example: "hOME" becomes "Home", and the result is written back to displayText.
        activities.displayText = activities.displayText.substring(0, 1).toUpperCase() + activities.displayText.substring(1, activities.displayText.length()).toLowerCase();
        activities.ruleDb.openWritable();
        activities.ruleDb.updateLocationField(rowId, "title", activities.displayText);
        activities.ruleDb.closeDatabase();
        dialog.dismiss();
        // The reload runs after the write, so the list shows the new title.
        activities.loadLocations();
    }
}
