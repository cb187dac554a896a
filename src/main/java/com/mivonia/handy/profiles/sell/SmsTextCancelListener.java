/*
 * Closes the SMS text dialog it was built with; nothing else happens on a click.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button: closes the SMS text dialog without saving anything.
 */
class SmsTextCancelListener implements View.OnClickListener {
    final CallFilterSmsDialogListener owner;
    /**
     * This must be the dialog that shows the SMS text box, because dismiss is the only call made
     * here.
     */
    private final Dialog dialog;
    SmsTextCancelListener(CallFilterSmsDialogListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
