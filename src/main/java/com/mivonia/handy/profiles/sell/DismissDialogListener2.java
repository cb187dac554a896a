package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button: closes the SMS text dialog without saving anything.
 */
class DismissDialogListener2 implements View.OnClickListener {
    final CallFilterSmsDialogListener owner;
    private final Dialog dialog;
    DismissDialogListener2(CallFilterSmsDialogListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
