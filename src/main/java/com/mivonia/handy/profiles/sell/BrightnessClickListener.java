/*
 * Forwards any click to the profile editor's showBrightnessDialog and ignores which view was
 * clicked.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class BrightnessClickListener implements View.OnClickListener {
    final LocalActivityProfilesEdit editor;

    BrightnessClickListener(LocalActivityProfilesEdit editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        this.editor.showBrightnessDialog();
    }
}
