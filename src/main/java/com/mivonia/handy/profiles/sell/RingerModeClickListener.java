package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Maps the row's current mode to the next stored SoundRingerMode: 0 gives 1, 1 gives 2, 2 gives
 * 3, and 3 gives 0.
 */
class RingerModeClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final int mode;

    RingerModeClickListener(LocalActivityProfilesEdit owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        owner.database.openWritable();
        if (this.mode == 0) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 1);
        }
        if (this.mode == 1) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 2);
        }
        if (this.mode == 2) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 3);
        }
        if (this.mode == 3) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 0);
        }
        // Any other mode writes nothing, but the database is still closed and the list rebuilt.
        owner.database.close();
        owner.buildSettingsList();
    }
}
