/*
 * Moves the profile's WirelessAirplane column to the next value in the cycle 0, 1, 2, 0, writing
 * for editor.profileId, and then rebuilds the editor's settings list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class CycleWirelessAirplaneClickListener implements View.OnClickListener {
    private final int mode;
    final LocalActivityProfilesEdit editor;

    CycleWirelessAirplaneClickListener(LocalActivityProfilesEdit editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.editor.database.openWritable();
        // The next value comes from the mode the caller passed in, not from the database. Any mode
        // other than 0, 1 or 2 writes nothing, but the open, close and rebuild still run.
        if (this.mode == 0) {
            this.editor.database.updateProfileIntField(this.editor.profileId, "WirelessAirplane", 1);
        } else if (this.mode == 1) {
            this.editor.database.updateProfileIntField(this.editor.profileId, "WirelessAirplane", 2);
        } else if (this.mode == 2) {
            this.editor.database.updateProfileIntField(this.editor.profileId, "WirelessAirplane", 0);
        }

        this.editor.database.close();
        this.editor.buildSettingsList();
    }
}
