package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Saves the chosen app for a start-package slot: packageClass goes to StartPackage and packageName
 * to startPackageName, both unsuffixed for slot 1.
 */
class StartPackageSaveListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int packageSlot;
    private final String packageClass;
    private final String packageName;
    private final Dialog dialog;
    StartPackageSaveListener(LocalActivityProfilesEdit profileEdit, int packageSlot, String packageClass, String packageName, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.packageSlot = packageSlot;
        this.packageClass = packageClass;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        profileEdit.database.openWritable();
        // Both columns of a slot are written together so class and name refer to the same app;
        // slots other than 1 to 3 write nothing.
        if (packageSlot == 1)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage", packageClass);
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "startPackageName", packageName);
        }
        else if (packageSlot == 2)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage2", packageClass);
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "startPackageName2", packageName);
        }
        else if (packageSlot == 3)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage3", packageClass);
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "startPackageName3", packageName);
        }
        profileEdit.database.close();
        profileEdit.buildSettingsList();
        dialog.dismiss();
    }
}
