package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog on click; unlike cancel(), no cancel listener runs.
 */
class DismissDialogButtonListener implements View.OnClickListener {
    private final Dialog dialog;
    final LocalActivities activity;

    DismissDialogButtonListener(LocalActivities activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
