package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Maps the clicked row index to a stored SoundRingerMode: 0 gives 1, 1 gives 2, 2 gives 3, and 3
 * gives 0.
 */
class RingerModeClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final int index;

    RingerModeClickListener(LocalActivityProfilesEdit owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.database.openWritable();
        if (this.index == 0) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 1);
        }
        if (this.index == 1) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 2);
        }
        if (this.index == 2) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 3);
        }
        if (this.index == 3) {
            owner.database.updateProfileIntField(owner.profileId, "SoundRingerMode", 0);
        }
        // Any other index writes nothing, but the database is still closed and the list rebuilt.
        owner.database.close();
        owner.buildSettingsList();
    }
}
