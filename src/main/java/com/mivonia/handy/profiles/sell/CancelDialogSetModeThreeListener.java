/*
 * Click handler that closes its dialog and opens the profile selector with the argument 3; nothing
 * is stored here.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class CancelDialogSetModeThreeListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;

    CancelDialogSetModeThreeListener(LocalActivities activities, Dialog dialog) {
        this.activities = activities;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled first so the selector does not open on top of it.
        dialog.cancel();
        activities.showProfileSelector(3);
    }
}
