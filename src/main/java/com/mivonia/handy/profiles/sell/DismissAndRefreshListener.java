/*
 * Rebuilds the profile editor's settings list so it shows what is stored, then closes the given
 * dialog; nothing is saved here.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DismissAndRefreshListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final Dialog dialog;
    DismissAndRefreshListener(LocalActivityProfilesEdit profileEdit, Dialog dialog) {
        this.profileEdit = profileEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        profileEdit.buildSettingsList();
        dialog.dismiss();
    }
}
