package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog and saves nothing; the activity reference is not used.
 */
class DismissDialogListenerSecond implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;

    DismissDialogListenerSecond(LocalActivities activities, Dialog dialog) {
        this.activities = activities;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
