/*
 * Turns the call filter off for the profile by storing 0 for ExtraCallFilter in both preferences
 * and the profile row. It then rebuilds the settings list and dismisses the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class CallFilterResetListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final Dialog dialog;
    CallFilterResetListener(LocalActivityProfilesEdit profileEdit, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        profileEdit.prefsEditor.putInt("ExtraCallFilter"+profileEdit.profileId, 0);
        // Committing here also writes out anything else staged on the shared editor.
        profileEdit.prefsEditor.commit();

        profileEdit.database.openWritable();
        profileEdit.database.updateProfileIntField(profileEdit.profileId, "ExtraCallFilter", 0);
        profileEdit.database.close();
        profileEdit.buildSettingsList();
        dialog.dismiss();
    }
}
