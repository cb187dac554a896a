package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog and saves nothing.
 */
class CloseDialogClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final Dialog dialog;
	
	CloseDialogClickListener(LocalActivities activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// No other work runs on this click.
		dialog.dismiss();
	}
}
