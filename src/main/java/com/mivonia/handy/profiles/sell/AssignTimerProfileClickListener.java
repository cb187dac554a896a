/*
 * One click writes the timer's profile to ruleDb, then closes the dialog and refreshes the timer
 * list. All four values are fixed at construction, so each instance serves one timer and one
 * profile choice.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * In the timer's assign dialog, gives the timer timerId the chosen profile profileId through
 * setTimerProfile.
 */
class AssignTimerProfileClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int timerId;
    private final int profileId;
    final LocalActivities activity;

    AssignTimerProfileClickListener(LocalActivities activity, int timerId, int profileId, Dialog dialog) {
        this.activity = activity;
        this.timerId = timerId;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // ruleDb is opened writable just for this call and closed right after, so the three calls
        // must keep this open, write, close order.
        this.activity.ruleDb.openWritable();
        this.activity.ruleDb.setTimerProfile(this.timerId, this.profileId);
        this.activity.ruleDb.closeDatabase();
        // The dialog closes and the list refreshes only after the database is closed.
        this.dialog.cancel();
        this.activity.refreshTimers();
    }
}
