/*
 * Forwards any click to the profile editor's showNotifyVolumeDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class NotifyVolumeClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    NotifyVolumeClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showNotifyVolumeDialog();
    }
}
