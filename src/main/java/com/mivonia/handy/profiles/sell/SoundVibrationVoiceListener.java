/*
 * Advances the voice-call sound and vibration option of the profile being edited to its next
 * stored value. It then rebuilds the settings list so the row shows the new value. The value
 * written depends on both the current mode and the API level. In each branch the database is
 * opened and closed around the single update.
 */
package com.mivonia.handy.profiles.sell;

import android.os.Build;
import android.view.View;

/**
 * Stores the voice-call sound and vibration option; below API 16 the modes 0 to 3 are stored
 * as 1, 2, 3, 0.
 */
class SoundVibrationVoiceListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final int mode;
    SoundVibrationVoiceListener(LocalActivityProfilesEdit profileEdit, int mode) {
        this.profileEdit = profileEdit;
        this.mode = mode;
    }

    @Override
    public void onClick(View v)
    {
        // Modes outside 0 to 3 write nothing on either path, but the settings list is still
        // rebuilt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            profileEdit.database.openWritable();
            // Below API 16 each click moves one step: a row showing 2 stores 3, and one showing 3
            // wraps to 0.
            if (mode == 0)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 1);
            }
            else if (mode == 1)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 2);
            }
            else if (mode == 2)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 3);
            }
            else if (mode == 3)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 0);
            }
            profileEdit.database.close();
        }
        else
        {
            // From API 16 on, mode 2 is stored as 0 like the last one
            profileEdit.database.openWritable();
            // From API 16 on the cycle is 0, 1, 2 and back to 0, so mode 1 stores 2 and the next
            // click stores 0. Mode 3 still maps to 0 for rows that already hold that value.
            if (mode == 0)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 1);
            }
            else if (mode == 1)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 2);
            }
            else if (mode == 2)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 0);
            }
            else if (mode == 3)
            {
                profileEdit.database.updateProfileIntField(profileEdit.profileId, "SoundVibrationVoice", 0);
            }
            profileEdit.database.close();
        }
        profileEdit.buildSettingsList();
    }
}
