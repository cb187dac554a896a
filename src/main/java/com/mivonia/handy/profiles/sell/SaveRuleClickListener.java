/*
 * Reads the charger-rule dialog's checkboxes into the activity's shared flag fields. It then
 * writes those flags, together with the activity's start and end hour and minute, over an existing
 * row through ruleDb.updateCharger. No row is inserted and no id is chosen. Afterwards the
 * database is closed, the dialog is cancelled and the activity reloads its charger rules.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Saves the edited charger rule. The nine boxes become 0/1 flags for seven days plus odd and even
 * weeks, and ruleId picks the row.
 */
class SaveRuleClickListener implements View.OnClickListener {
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
    private final int ruleId;
    /**
     * Shared state: onClick writes the flag fields here, and other code that reads those fields
     * sees the values from the last save.
     */
    final LocalActivities activity;

    SaveRuleClickListener(LocalActivities activity, CheckBox firstBox, CheckBox secondBox, CheckBox thirdBox, CheckBox fourthBox, CheckBox fifthBox, CheckBox sixthBox, CheckBox seventhBox, CheckBox eighthBox, CheckBox ninthBox, int ruleId, Dialog dialog) {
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
        this.ruleId = ruleId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Boxes are read at click time, and an unchecked box always stores 0 rather than keeping
        // the previous flag.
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

        // startHour, startMinute, endHour and endMinute are taken from the activity as they stand.
        // This listener never sets them, so they must be filled before the click.
        this.activity.ruleDb.openWritable();
        this.activity.ruleDb.updateCharger(this.ruleId, this.activity.startHour, this.activity.startMinute, this.activity.endHour, this.activity.endMinute, this.activity.day1Enabled, this.activity.day2Enabled, this.activity.day3Enabled, this.activity.day4Enabled, this.activity.day5Enabled, this.activity.day6Enabled, this.activity.day7Enabled, this.activity.oddWeekEnabled, this.activity.evenWeekEnabled);
        this.activity.ruleDb.closeDatabase();
        // The dialog is cancelled rather than dismissed, so any cancel listener on it also runs
        // after a save.
        this.dialog.cancel();
        // The reload happens only after the update and the close have finished.
        this.activity.loadChargerRules();
    }
}
