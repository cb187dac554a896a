/*
 * Empties the stored package of one start-package slot of the profile. packageSlot 1 picks
 * StartPackage, and 2 and 3 pick StartPackage2 and StartPackage3. The dialog is dismissed before
 * the settings list is rebuilt. A slot outside 1 to 3 writes nothing but still does both steps.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class StartPackageClearListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int packageSlot;
    private final Dialog dialog;
    StartPackageClearListener(LocalActivityProfilesEdit profileEdit, int packageSlot, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.packageSlot = packageSlot;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        profileEdit.database.openWritable();
        if (packageSlot == 1)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage", "");
        }
        else if (packageSlot == 2)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage2", "");
        }
        else if (packageSlot == 3)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage3", "");
        }
        profileEdit.database.close();
        dialog.dismiss();
        profileEdit.buildSettingsList();
    }
}
