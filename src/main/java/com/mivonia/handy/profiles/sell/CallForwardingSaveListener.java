/*
 * Saves one call forwarding slot of the profile from a dialog. If checkBox is checked, the slot's
 * column gets the string 0; otherwise it gets the editor's shared filterText. forwardSlot 1 picks
 * ExtraCallForwarding, and 2 to 4 pick the columns with that suffix. After a save, the settings
 * list is rebuilt and the dialog dismissed.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class CallForwardingSaveListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final CheckBox checkBox;
    private final int forwardSlot;
    private final Dialog dialog;
    CallForwardingSaveListener(LocalActivityProfilesEdit profileEdit, CheckBox checkBox, int forwardSlot, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.checkBox = checkBox;
        this.forwardSlot = forwardSlot;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // With empty text and the box unchecked, nothing is written and the dialog stays open; a
        // checked box is enough even when the text is empty.
        if (profileEdit.filterText.length() > 0 || checkBox.isChecked())
        {
            // The checked box takes precedence and typed text is ignored. For example, slot 2 with
            // text typed and the box checked sets ExtraCallForwarding2 to 0.
            if (checkBox.isChecked())
            {
                profileEdit.database.openWritable();

                if (forwardSlot == 1)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding", "0");
                }

                if (forwardSlot == 2)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding2", "0");
                }

                if (forwardSlot == 3)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding3", "0");
                }

                if (forwardSlot == 4)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding4", "0");
                }

                profileEdit.database.close();
            }
            else
            {
                // The text is stored as entered; no format check is done here.
                profileEdit.database.openWritable();

                if (forwardSlot == 1)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding", profileEdit.filterText);
                }

                if (forwardSlot == 2)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding2", profileEdit.filterText);
                }

                if (forwardSlot == 3)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding3", profileEdit.filterText);
                }

                if (forwardSlot == 4)
                {
                    profileEdit.database.updateProfileStringField(profileEdit.profileId, "ExtraCallForwarding4", profileEdit.filterText);
                }

                profileEdit.database.close();
            }
            // A slot number outside 1 to 4 writes nothing but still reaches these two steps.
            profileEdit.buildSettingsList();
            dialog.dismiss();
        }
    }
}
