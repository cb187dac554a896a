/*
 * Forwards any click to the profile editor's showAlarmVolumeDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class AlarmVolumeClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    AlarmVolumeClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showAlarmVolumeDialog();
    }
}
