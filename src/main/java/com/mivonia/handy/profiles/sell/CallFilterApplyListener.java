/*
 * Applies the call filter chosen in a dialog. When the profile editor's callFilterMode is nonzero,
 * it stores a filter value in preferences and commits it. It then writes callFilterMode to the
 * profile row, rebuilds the settings list and closes the dialog. A zero callFilterMode makes the
 * click do nothing and leaves the dialog open.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

class CallFilterApplyListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final RadioButton firstButton;
    private final RadioButton secondButton;
    private final Dialog dialog;

    CallFilterApplyListener(LocalActivityProfilesEdit profileEdit, RadioButton firstButton, RadioButton secondButton, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (profileEdit.callFilterMode != 0) {
            // firstButton maps to 1, and secondButton or no selection at all both map to 2.
            if (firstButton.isChecked())
            {
                profileEdit.prefsEditor.putInt("ExtraCallFilter" + profileEdit.profileId, 1);
            }
            else if (secondButton.isChecked())
            {
                profileEdit.prefsEditor.putInt("ExtraCallFilter" + profileEdit.profileId, 2);
            }
            else
            {
                profileEdit.prefsEditor.putInt("ExtraCallFilter" + profileEdit.profileId, 2);
            }
            // The commit also writes out values staged earlier on the shared editor, such as the
            // block-unknown flag.
            profileEdit.prefsEditor.commit();

            // The database is opened only around this one update and closed before the list is
            // rebuilt.
            profileEdit.database.openWritable();
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "ExtraCallFilter", profileEdit.callFilterMode);
            profileEdit.database.close();
            profileEdit.buildSettingsList();
            dialog.dismiss();
        }
    }
}
