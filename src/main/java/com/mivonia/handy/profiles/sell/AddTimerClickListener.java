/*
 * Turns the new-timer dialog's checkboxes into flags on the shared activity, picks a fresh timer
 * id, and inserts one timer row through the activity's rule database. The flags and the time
 * travel through activity fields rather than locals. The time comes from the activity's hour and
 * minute, which MinuteRoundingTimeListener updates as the picker moves. After the insert the
 * database is closed, the dialog is dismissed and the activity reloads its timers.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

/**
 * Creates a new timer from the dialog. The nine boxes become 0/1 day and week flags. profileId is
 * passed as the last insert argument, the new timer's profile.
 */
class AddTimerClickListener implements View.OnClickListener {
    /**
     * The first seven boxes map in order to day1Enabled through day7Enabled. eighthBox feeds
     * oddWeekEnabled and ninthBox feeds evenWeekEnabled.
     */
    private final CheckBox firstBox;
    private final CheckBox secondBox;
    private final CheckBox thirdBox;
    private final CheckBox fourthBox;
    private final CheckBox fifthBox;
    private final CheckBox sixthBox;
    private final CheckBox seventhBox;
    private final CheckBox eighthBox;
    private final CheckBox ninthBox;
    private final Dialog dialog;
    private final int profileId;
    /**
     * Shared state: onClick writes the flag fields here and reads hour, minute, ruleDb, prefs and
     * prefsEditor from it.
     */
    final LocalActivities activity;

    AddTimerClickListener(LocalActivities activity, CheckBox firstBox, CheckBox secondBox, CheckBox thirdBox, CheckBox fourthBox, CheckBox fifthBox, CheckBox sixthBox, CheckBox seventhBox, CheckBox eighthBox, CheckBox ninthBox, int profileId, Dialog dialog) {
        this.activity = activity;
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
        this.fourthBox = fourthBox;
        this.fifthBox = fifthBox;
        this.sixthBox = sixthBox;
        this.seventhBox = seventhBox;
        this.eighthBox = eighthBox;
        this.ninthBox = ninthBox;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Boxes are read at click time, so any changes made in the dialog after the listener was
        // built still count. An unchecked box always stores 0 rather than keeping an earlier
        // value.
        if (this.firstBox.isChecked()) {
            this.activity.day1Enabled = 1;
        } else {
            this.activity.day1Enabled = 0;
        }

        if (this.secondBox.isChecked()) {
            this.activity.day2Enabled = 1;
        } else {
            this.activity.day2Enabled = 0;
        }

        if (this.thirdBox.isChecked()) {
            this.activity.day3Enabled = 1;
        } else {
            this.activity.day3Enabled = 0;
        }

        if (this.fourthBox.isChecked()) {
            this.activity.day4Enabled = 1;
        } else {
            this.activity.day4Enabled = 0;
        }

        if (this.fifthBox.isChecked()) {
            this.activity.day5Enabled = 1;
        } else {
            this.activity.day5Enabled = 0;
        }

        if (this.sixthBox.isChecked()) {
            this.activity.day6Enabled = 1;
        } else {
            this.activity.day6Enabled = 0;
        }

        if (this.seventhBox.isChecked()) {
            this.activity.day7Enabled = 1;
        } else {
            this.activity.day7Enabled = 0;
        }

        if (this.eighthBox.isChecked()) {
            this.activity.oddWeekEnabled = 1;
        } else {
            this.activity.oddWeekEnabled = 0;
        }

        if (this.ninthBox.isChecked()) {
            this.activity.evenWeekEnabled = 1;
        } else {
            this.activity.evenWeekEnabled = 0;
        }

        // The new id must exceed both the stored counter and the last id in the database
        this.activity.ruleDb.openReadable();
        // Only column 0 of the cursor's last row is read. An empty cursor leaves lastStoredId at
        // 0. The cursor and the readable database are closed before the database is reopened for
        // writing.
        Cursor cursor = this.activity.ruleDb.queryTimerIds();
        int lastStoredId = 0;
        if (cursor.moveToLast()) {
            lastStoredId = cursor.getInt(0);
        }

        cursor.close();
        this.activity.ruleDb.closeDatabase();
        // The counter defaults to 1 when the key is absent, so with no counter and no rows the
        // first id is 2. Counter 7 and last id 12 give 13. Counter 12 and last id 7 give 13.
        // Counter 9 and last id 9 give 10.
        int newTimerId = this.activity.prefs.getInt("LastTimerId", 1);
        if (lastStoredId > newTimerId) {
            newTimerId = lastStoredId + 1;
        } else {
            ++newTimerId;
        }

        // The chosen id is committed as the new counter before the row is inserted, so the next
        // call starts from it.
        this.activity.prefsEditor.putInt("LastTimerId", newTimerId);
        this.activity.prefsEditor.commit();
        this.activity.ruleDb.openWritable();
        this.activity.ruleDb.insertTimer(newTimerId, this.activity.hour, this.activity.minute, this.activity.day1Enabled, this.activity.day2Enabled, this.activity.day3Enabled, this.activity.day4Enabled, this.activity.day5Enabled, this.activity.day6Enabled, this.activity.day7Enabled, this.activity.oddWeekEnabled, this.activity.evenWeekEnabled, this.profileId);
        this.activity.ruleDb.closeDatabase();
        this.dialog.dismiss();
        // The reload runs only after the insert and the close have finished.
        this.activity.refreshTimers();
    }
}
