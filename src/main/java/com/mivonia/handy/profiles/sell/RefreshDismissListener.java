package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Refreshes the settings list and then closes the dialog, the same steps as
 * DismissAndRefreshListener.
 */
class RefreshDismissListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final Dialog dialog;
    RefreshDismissListener(LocalActivityProfilesEdit profileEdit, Dialog dialog) {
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
