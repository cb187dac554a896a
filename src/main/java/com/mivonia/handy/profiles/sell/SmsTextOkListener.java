/*
 * OK handler of the SMS text dialog. When the shared filterText is non-empty, it stores the text
 * under ExtraCallFilterSmsText plus the profile id, commits, shows the text in textView and closes
 * the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class SmsTextOkListener implements View.OnClickListener {
    final CallFilterSmsDialogListener owner;
    private final TextView textView;
    private final Dialog dialog;
    SmsTextOkListener(CallFilterSmsDialogListener owner, TextView textView, Dialog dialog) {
        this.owner = owner;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // An empty text leaves the dialog open; clearing the text is done through the reset button
        // instead.
        if (owner.profileEdit.filterText.length() > 0)
        {
            owner.profileEdit.prefsEditor.putString("ExtraCallFilterSmsText" + owner.profileEdit.profileId, owner.profileEdit.filterText);
            owner.profileEdit.prefsEditor.commit();
            textView.setText(owner.profileEdit.filterText);
            dialog.dismiss();
        }
    }
}
