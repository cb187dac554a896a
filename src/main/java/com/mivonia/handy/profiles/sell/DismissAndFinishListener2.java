/*
 * Click handler that dismisses the given dialog and then finishes the owning license activity, so
 * closing the dialog also leaves that screen.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener2 implements android.view.View.OnClickListener {

    final SharedActivityLicense parent;
    private final Dialog dialog;

    DismissAndFinishListener2(SharedActivityLicense parent, Dialog alertDialog) {

        this.parent = parent;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        parent.finish();
    }
}
