/*
 * Forwards any click to the profile editor's showVoiceVolumeDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class VoiceVolumeClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    VoiceVolumeClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showVoiceVolumeDialog();
    }
}
