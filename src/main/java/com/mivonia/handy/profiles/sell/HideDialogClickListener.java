package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with; the Close button of each shared dialog uses it.
 */
class HideDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;

	HideDialogClickListener(Dialog alertDialog) {

		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
