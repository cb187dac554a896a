package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog, so any cancel listener set on it also runs.
 */
class CancelDialogTapListener implements View.OnClickListener {
    private final Dialog dialog;
    final LocalActivities activity;

    CancelDialogTapListener(LocalActivities activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
