package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Stores the chosen notification sound and vibration option for the profile; option is the
 * position picked in the list.
 */
class SoundVibrationNotifyListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int option;
    SoundVibrationNotifyListener(LocalActivityProfilesEdit profileEdit, int option) {
        this.profileEdit = profileEdit;
        this.option = option;
    }

    @Override
    public void onClick(View v)
    {
        // Opened per click and closed before the settings list is rebuilt. An option outside 0 to
        // 3 writes nothing.
        profileEdit.database.openWritable();
        // The selected list position maps to the stored value: 0->1, 1->2, 2->3, 3->0
        if (option == 0)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 1);
        }
        else if (option == 1)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 2);
        }
        else if (option == 2)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 3);
        }
        else if (option == 3)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 0);
        }
        profileEdit.database.close();
        profileEdit.buildSettingsList();
    }
}
