package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with; the license dialog's Close uses it.
 */
class CloseDialogClickListener2 implements View.OnClickListener {

	private final Dialog dialog;

	CloseDialogClickListener2(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
