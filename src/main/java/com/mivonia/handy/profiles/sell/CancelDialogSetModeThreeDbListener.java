/*
 * Click handler that closes its dialog, stores charger value 3 for rule ruleId in a short writable
 * session on ruleDb, and reloads the charger rules.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class CancelDialogSetModeThreeDbListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;
    private final int ruleId;

    CancelDialogSetModeThreeDbListener(LocalActivities activities, Dialog dialog, int ruleId) {
        this.activities = activities;
        this.dialog = dialog;
        this.ruleId = ruleId;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // openWritable and closeDatabase bracket the single write, the same way as in the
        // listeners that store 1 and 2.
        activities.ruleDb.openWritable();
        activities.ruleDb.setChargerValue(ruleId, 3);
        activities.ruleDb.closeDatabase();
        activities.loadChargerRules();
    }
}
