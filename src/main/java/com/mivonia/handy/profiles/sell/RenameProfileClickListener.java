package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class RenameProfileClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int profileId;
    final LocalActivities activity;

    RenameProfileClickListener(LocalActivities activity, int profileId, Dialog dialog) {
        this.activity = activity;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty input writes nothing and leaves the dialog open.
        if (this.activity.profileNameInput.length() > 0) {
            // The first character is uppercased and the rest lowercased, so "hOME wORK" becomes
            // "Home work". The result replaces profileNameInput.
            this.activity.profileNameInput = this.activity.profileNameInput.substring(0, 1).toUpperCase() + this.activity.profileNameInput.substring(1, this.activity.profileNameInput.length()).toLowerCase();
            this.activity.profileDb.openWritable();
            this.activity.profileDb.updateProfileText(this.profileId, "profileName", this.activity.profileNameInput);
            this.activity.profileDb.close();
            this.dialog.dismiss();
            this.activity.showFastSwitch();
        }

    }
}
