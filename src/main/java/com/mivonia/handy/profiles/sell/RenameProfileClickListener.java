/*
 * Saves the activity's displayText as the name of the profile given by profileId, then dismisses
 * the dialog and shows the fast-switch view.
 */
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
        // Empty text does nothing: the dialog stays open and the database is not touched. The text
        // is read from the activity's field, so whatever fills displayText must run before this
        // click.
        if (this.activity.displayText.length() > 0) {
            // The first character is uppercased and the rest lowercased, so "hOME wORK" becomes
            // "Home work". The result replaces displayText.
            this.activity.displayText = this.activity.displayText.substring(0, 1).toUpperCase() + this.activity.displayText.substring(1, this.activity.displayText.length()).toLowerCase();
            this.activity.profileDb.openWritable();
            // The capitalised text has already been stored back on the activity, so the activity
            // and the database hold the same name.
            this.activity.profileDb.updateProfileStringField(this.profileId, "profileName", this.activity.displayText);
            this.activity.profileDb.close();
            this.dialog.dismiss();
            this.activity.showFastSwitch();
        }

    }
}
