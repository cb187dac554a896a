package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog and writes nothing.
 */
class DismissDialogClickListenerB implements View.OnClickListener {
	final LocalActivities activity;
	private final Dialog dialog;
	
	DismissDialogClickListenerB(LocalActivities activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// Only the dialog is affected.
		dialog.dismiss();
	}
}
