/*
 * Click handler that saves a new charger rule. It copies nine check boxes into the shared day and
 * week flags on activities as 1 or 0, and takes a new id from the last charger row and the
 * LastChargerId preference. It then inserts a row that joins those flags with the start and end
 * times already held in activities, the profile id and the charger type. Last, it cancels the
 * dialog and reloads the charger rules.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

class SaveChargerRuleListener implements View.OnClickListener {

    final LocalActivities activities;
    /**
     * Boxes 1 to 7 feed day1Enabled to day7Enabled, box 8 feeds oddWeekEnabled and box 9 feeds
     * evenWeekEnabled.
     */
    private final CheckBox flagBox1;
    private final CheckBox flagBox2;
    private final CheckBox flagBox3;
    private final CheckBox flagBox4;
    private final CheckBox flagBox5;
    private final CheckBox flagBox6;
    private final CheckBox flagBox7;
    private final CheckBox flagBox8;
    private final CheckBox flagBox9;
    private final int profileId;
    private final int chargerType;
    private final Dialog dialog;

    SaveChargerRuleListener(LocalActivities activities, CheckBox box1, CheckBox box2, CheckBox box3, CheckBox box4, CheckBox box5, CheckBox box6, CheckBox box7, CheckBox box8, CheckBox box9, int profileId, int chargerType, Dialog dialog) {
        this.activities = activities;
        this.flagBox1 = box1;
        this.flagBox2 = box2;
        this.flagBox3 = box3;
        this.flagBox4 = box4;
        this.flagBox5 = box5;
        this.flagBox6 = box6;
        this.flagBox7 = box7;
        this.flagBox8 = box8;
        this.flagBox9 = box9;
        this.profileId = profileId;
        this.chargerType = chargerType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Each box becomes 1 when checked and 0 otherwise; the values go to fields on activities,
        // so they stay there after the click.
        if (flagBox1.isChecked()) {
            activities.day1Enabled = 1;
        } else {
            activities.day1Enabled = 0;
        }
        if (flagBox2.isChecked()) {
            activities.day2Enabled = 1;
        } else {
            activities.day2Enabled = 0;
        }
        if (flagBox3.isChecked()) {
            activities.day3Enabled = 1;
        } else {
            activities.day3Enabled = 0;
        }
        if (flagBox4.isChecked()) {
            activities.day4Enabled = 1;
        } else {
            activities.day4Enabled = 0;
        }
        if (flagBox5.isChecked()) {
            activities.day5Enabled = 1;
        } else {
            activities.day5Enabled = 0;
        }
        if (flagBox6.isChecked()) {
            activities.day6Enabled = 1;
        } else {
            activities.day6Enabled = 0;
        }
        if (flagBox7.isChecked()) {
            activities.day7Enabled = 1;
        } else {
            activities.day7Enabled = 0;
        }
        if (flagBox8.isChecked()) {
            activities.oddWeekEnabled = 1;
        } else {
            activities.oddWeekEnabled = 0;
        }
        if (flagBox9.isChecked()) {
            activities.evenWeekEnabled = 1;
        } else {
            activities.evenWeekEnabled = 0;
        }

        // number stays 0 when the table has no rows, so the counter branch below supplies the id.
        int number = 0;
        activities.ruleDb.openWritable();
        Cursor cursor = activities.ruleDb.queryAllChargers();
        // The first column of the last row is taken as the latest stored id.
        if (cursor.moveToLast()) {
            number = cursor.getInt(0);
        }
        cursor.close();
        // New id is one past the larger of the last stored row and the saved counter
        int oldNumber = activities.prefs.getInt("LastChargerId", 1);
        // Example: last row 12 and counter 9 give 13; last row 5 and counter 9 give 10; 9 and 9
        // give 10.
        if (number > oldNumber) {
           number++;
        } else {
           number = oldNumber + 1;
        }
        // The counter is saved before the insert, and the max rule above means an id is not handed
        // out again after the last rows are deleted.
        activities.prefsEditor.putInt("LastChargerId", number);
        activities.prefsEditor.commit();

        // The start and end times are read from activities as they were last set, for example by
        // SetStartTimeListener and SetEndTimeListener.
        activities.ruleDb.insertCharger(number, activities.startHour, activities.startMinute, activities.endHour, activities.endMinute, activities.day1Enabled, activities.day2Enabled, activities.day3Enabled, activities.day4Enabled, activities.day5Enabled, activities.day6Enabled, activities.day7Enabled, activities.oddWeekEnabled, activities.evenWeekEnabled, profileId, chargerType);
        activities.ruleDb.closeDatabase();
        // The dialog is cancelled only after the database is closed, and then the list reloads to
        // show the new rule.
        dialog.cancel();
        activities.loadChargerRules();
    }
}
