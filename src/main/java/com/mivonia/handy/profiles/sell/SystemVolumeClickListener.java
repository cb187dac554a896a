/*
 * Forwards any click to the profile editor's showSystemVolumeDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class SystemVolumeClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    SystemVolumeClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showSystemVolumeDialog();
    }
}
