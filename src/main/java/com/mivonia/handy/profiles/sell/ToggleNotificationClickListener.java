/*
 * Writes the opposite of the state passed in to the profile's ShowNotification column, then
 * rebuilds the editor's settings list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ToggleNotificationClickListener implements View.OnClickListener {
    private final int state;
    final LocalActivityProfilesEdit editor;

    ToggleNotificationClickListener(LocalActivityProfilesEdit editor, int state) {
        this.editor = editor;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        // Only state 1 stores 0. Any other value stores 1. The database is not read, so state must
        // match what is currently shown.
        if (this.state == 1) {
            this.editor.database.openWritable();
            this.editor.database.updateProfileIntField(this.editor.profileId, "ShowNotification", 0);
            this.editor.database.close();
            this.editor.buildSettingsList();
        } else {
            this.editor.database.openWritable();
            this.editor.database.updateProfileIntField(this.editor.profileId, "ShowNotification", 1);
            this.editor.database.close();
            this.editor.buildSettingsList();
        }
    }
}
