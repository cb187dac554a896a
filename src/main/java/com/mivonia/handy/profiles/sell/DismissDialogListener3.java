package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on any click and does nothing else.
 */
class DismissDialogListener3 implements View.OnClickListener {

	private final Dialog dialog;

	DismissDialogListener3(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
