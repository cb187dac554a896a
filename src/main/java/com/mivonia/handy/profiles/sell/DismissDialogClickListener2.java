package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog on click; unlike cancel(), this does not run a cancel listener.
 */
class DismissDialogClickListener2 implements View.OnClickListener {
    private final Dialog dialog;
    final LocalActivities activity;

    DismissDialogClickListener2(LocalActivities activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
