package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int profileId;
    private final String profileName;
    final LocalActivities activity;

    ConfirmDialogClickListener(LocalActivities activity, Dialog dialog, int profileId, String profileName) {
        this.activity = activity;
        this.dialog = dialog;
        this.profileId = profileId;
        this.profileName = profileName;
    }

    @Override
    public void onClick(View view) {
        // The confirm dialog is cancelled first, then the new timer dialog opens for the same
        // profile id and name.
        this.dialog.cancel();
        this.activity.showNewTimerDialog(this.profileId, this.profileName);
    }
}
