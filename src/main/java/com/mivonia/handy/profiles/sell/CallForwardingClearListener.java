/*
 * Clears one call forwarding slot of the profile by setting its column to an empty string, then
 * rebuilds the settings list and dismisses the dialog. forwardSlot 1 selects ExtraCallForwarding,
 * and 2 to 4 select the columns with that suffix.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class CallForwardingClearListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int forwardSlot;
    private final Dialog dialog;
    CallForwardingClearListener(LocalActivityProfilesEdit profileEdit, int forwardSlot, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.forwardSlot = forwardSlot;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        profileEdit.database.openWritable();

        // These are separate ifs, but at most one can match; any other slot number writes nothing
        // and still closes the dialog.
        if (forwardSlot == 1)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding", "");
        }

        if (forwardSlot == 2)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding2", "");
        }

        if (forwardSlot == 3)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding3", "");
        }

        if (forwardSlot == 4)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding4", "");
        }

        profileEdit.database.close();
        profileEdit.buildSettingsList();
        dialog.dismiss();
    }
}
