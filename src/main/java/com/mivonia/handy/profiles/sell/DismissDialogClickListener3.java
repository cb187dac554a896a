package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with; the changelog dialog's Close uses it.
 */
class DismissDialogClickListener3 implements View.OnClickListener {

	private final Dialog dialog;

	DismissDialogClickListener3(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
