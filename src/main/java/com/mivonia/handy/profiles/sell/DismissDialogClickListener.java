/*
 * Closes the dialog it was built with when its view is clicked, and changes no stored state.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final Dialog dialog;
	
	DismissDialogClickListener(LocalActivities activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.dismiss();
	}
}
