/*
 * Click handler that closes its dialog and opens the battery level dialog with the argument 0;
 * nothing is stored here.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class CancelDialogSetModeZeroListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;

    CancelDialogSetModeZeroListener(LocalActivities activities, Dialog dialog) {
        this.activities = activities;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Unlike the listeners for 1, 2 and 3, this one leads to the battery level dialog instead
        // of the profile selector.
        dialog.cancel();
        activities.showBatteryLevelDialog(0);
    }
}
