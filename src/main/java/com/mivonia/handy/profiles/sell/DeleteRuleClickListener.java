package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * In the timer's assign dialog, gives the timer (hour holds its id) the chosen profile (minute
 * holds the profile id) through setTimerProfile.
 */
class DeleteRuleClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int hour;
    private final int minute;
    final LocalActivities activity;

    DeleteRuleClickListener(LocalActivities activity, int hour, int minute, Dialog dialog) {
        this.activity = activity;
        this.hour = hour;
        this.minute = minute;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.ruleDb.openWritable();
        this.activity.ruleDb.setTimerProfile(this.hour, this.minute);
        this.activity.ruleDb.closeDatabase();
        // The dialog closes and the list refreshes only after the database is closed.
        this.dialog.cancel();
        this.activity.refreshTimers();
    }
}
