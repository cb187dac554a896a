package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels its dialog, which also fires any cancel listener; nothing is saved.
 */
class CancelDialogListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;

    CancelDialogListener(LocalActivities activities, Dialog dialog) {
        this.activities = activities;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
