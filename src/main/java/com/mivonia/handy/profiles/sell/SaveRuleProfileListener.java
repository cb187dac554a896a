/*
 * Click handler that writes a profile id to the profile field of a calendar rule in one writable
 * session on ruleDb, then refreshes the calendar list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Stores profileId on calendar rule ruleId, then closes the dialog.
 */
class SaveRuleProfileListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int ruleId;
    /**
     * It is held as a String because updateCalendarField takes its value as text, just as the
     * enabled flags "1" and "0" do.
     */
    private final String profileId;
    private final Dialog dialog;

    SaveRuleProfileListener(LocalActivities activities, int ruleId, String profileId, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activities.ruleDb.openWritable();
        activities.ruleDb.updateCalendarField(ruleId, "profile", profileId);
        activities.ruleDb.closeDatabase();
        dialog.dismiss();
        // The rebuild runs after the database is closed, so the list shows the new profile.
        activities.rebuildCalendarList();
    }
}
