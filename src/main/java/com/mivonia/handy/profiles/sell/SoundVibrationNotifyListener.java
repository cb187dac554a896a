package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Stores the next notification sound and vibration option for the profile; mode is the
 * option the row shows now.
 */
class SoundVibrationNotifyListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int mode;
    SoundVibrationNotifyListener(LocalActivityProfilesEdit profileEdit, int mode) {
        this.profileEdit = profileEdit;
        this.mode = mode;
    }

    @Override
    public void onClick(View v)
    {
        // Opened per click and closed before the settings list is rebuilt. A mode outside 0 to
        // 3 writes nothing.
        profileEdit.database.openWritable();
        // The current mode maps to the stored value: 0->1, 1->2, 2->3, 3->0
        if (mode == 0)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 1);
        }
        else if (mode == 1)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 2);
        }
        else if (mode == 2)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 3);
        }
        else if (mode == 3)
        {
            profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationNotify", 0);
        }
        profileEdit.database.close();
        profileEdit.buildSettingsList();
    }
}
