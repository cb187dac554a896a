package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Writes nothing; it swaps this dialog for the new charger rule dialog with the captured values.
 */
class CancelDialogSaveProfileListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;
    private final int ruleId;
    private final String profileName;
    private final int value;

    CancelDialogSaveProfileListener(LocalActivities activities, Dialog dialog, int ruleId, String profileName, int value) {
        this.activities = activities;
        this.dialog = dialog;
        this.ruleId = ruleId;
        this.profileName = profileName;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled first, so the new dialog is not opened on top of it.
        dialog.cancel();
        activities.showNewChargerRuleDialog(ruleId, profileName, value);
    }
}
