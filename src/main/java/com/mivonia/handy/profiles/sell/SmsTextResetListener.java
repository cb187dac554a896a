/*
 * Reset handler of the SMS text dialog. It stores an empty SMS text for the profile, commits, puts
 * the default CallFilterSmsText string back into textView and closes the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class SmsTextResetListener implements View.OnClickListener {
    final CallFilterSmsDialogListener owner;
    private final TextView textView;
    private final Dialog dialog;

    SmsTextResetListener(CallFilterSmsDialogListener owner, TextView textView, Dialog dialog) {
        this.owner = owner;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The empty string equals the default read when the dialog opens, so the next edit starts
        // blank either way.
        owner.profileEdit.prefsEditor.putString("ExtraCallFilterSmsText"+owner.profileEdit.profileId, "");
        owner.profileEdit.prefsEditor.commit();
        textView.setText(owner.profileEdit.getResources().getString(R.string.CallFilterSmsText));
        dialog.dismiss();
    }
}
