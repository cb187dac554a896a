package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Swaps this dialog for the add dialog of the same list position.
 */
class CancelDialogAndSetRuleListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;
    private final int position;

    CancelDialogAndSetRuleListener(LocalActivities activities, Dialog dialog, int position) {
        this.activities = activities;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Cancel runs any cancel listener on the dialog before it closes.
        dialog.cancel();
        activities.showAddDialog(position);
    }
}
