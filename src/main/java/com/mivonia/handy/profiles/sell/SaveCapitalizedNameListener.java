/*
 * Click handler that normalises the shared displayText to a capital first letter and a lower-case
 * rest, then adds or copies a profile under that name and dismisses the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

/**
 * sourceProfileId 0 adds a new profile; any other id is passed on to copyProfile with the name.
 */
class SaveCapitalizedNameListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int sourceProfileId;
    private final Dialog dialog;

    SaveCapitalizedNameListener(LocalActivities activities, int sourceProfileId, Dialog dialog) {
        this.activities = activities;
        this.sourceProfileId = sourceProfileId;
        this.dialog = dialog;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onClick(View view) {
        // Empty text returns early and leaves the dialog open; this also keeps substring(0, 1)
        // from failing.
        if (activities.displayText.length() <= 0) {
            return;
        }
        // Example: "wORK" becomes "Work"; the result is written back to displayText, so the shared
        // text holds the normalised name afterwards.
        activities.displayText = activities.displayText.substring(0, 1).toUpperCase() + activities.displayText.substring(1, activities.displayText.length()).toLowerCase();
        if (sourceProfileId == 0) {
            activities.addProfile(activities.displayText);
        } else {
            activities.copyProfile(activities.displayText, sourceProfileId);
        }
        dialog.dismiss();
    }
}
