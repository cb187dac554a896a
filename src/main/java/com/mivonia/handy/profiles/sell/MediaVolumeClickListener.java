/*
 * Forwards any click to the profile editor's showMediaVolumeDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class MediaVolumeClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    MediaVolumeClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showMediaVolumeDialog();
    }
}
