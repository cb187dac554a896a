package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Saves the chosen app for a start-package slot: packageName goes to StartPackage and appLabel
 * to startPackageName, both unsuffixed for slot 1.
 */
class StartPackageSaveListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int packageSlot;
    private final String packageName;
    private final String appLabel;
    private final Dialog dialog;
    StartPackageSaveListener(LocalActivityProfilesEdit profileEdit, int packageSlot, String packageName, String appLabel, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.packageSlot = packageSlot;
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        profileEdit.database.openWritable();
        // Both columns of a slot are written together so package and label refer to the same app;
        // slots other than 1 to 3 write nothing.
        if (packageSlot == 1)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage", packageName);
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "startPackageName", appLabel);
        }
        else if (packageSlot == 2)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage2", packageName);
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "startPackageName2", appLabel);
        }
        else if (packageSlot == 3)
        {
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "StartPackage3", packageName);
            profileEdit.database.updateProfileStringField(profileEdit.profileId, "startPackageName3", appLabel);
        }
        profileEdit.database.close();
        profileEdit.buildSettingsList();
        dialog.dismiss();
    }
}
