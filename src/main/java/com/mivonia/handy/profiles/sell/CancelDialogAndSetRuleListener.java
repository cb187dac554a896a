/*
 * Button handler that cancels its dialog and then asks activities to open the add dialog for the
 * stored profileId.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Swaps this dialog for the add dialog of profile profileId.
 */
class CancelDialogAndSetRuleListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;
    private final int profileId;

    CancelDialogAndSetRuleListener(LocalActivities activities, Dialog dialog, int profileId) {
        this.activities = activities;
        this.dialog = dialog;
        this.profileId = profileId;
    }

    @Override
    public void onClick(View view) {
        // The cancel comes first, so this dialog is gone before the next one opens.
        dialog.cancel();
        activities.showAddDialog(profileId);
    }
}
