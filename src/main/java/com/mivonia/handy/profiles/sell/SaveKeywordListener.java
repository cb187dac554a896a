/*
 * Click handler that stores the shared displayText as the keyword of calendar rule ruleId, closes
 * the dialog and rebuilds the calendar list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class SaveKeywordListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int ruleId;
    private final Dialog dialog;

    SaveKeywordListener(LocalActivities activities, int ruleId, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty text returns early and leaves the dialog open with nothing written.
        if (activities.displayText.length() <= 0) {
            return;
        }
        activities.ruleDb.openWritable();
        // Unlike AddKeywordIfNewListener, this makes no check for an existing keyword and passes
        // the text on as it is.
        activities.ruleDb.updateCalendarField(ruleId, "keyword", activities.displayText);
        activities.ruleDb.closeDatabase();
        dialog.dismiss();
        activities.rebuildCalendarList();
    }
}
