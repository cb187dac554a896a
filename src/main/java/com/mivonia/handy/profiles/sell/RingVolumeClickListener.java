/*
 * Forwards any click to the profile editor's showRingVolumeDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class RingVolumeClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    RingVolumeClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showRingVolumeDialog();
    }
}
