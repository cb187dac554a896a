/*
 * Click listener that only dismisses the dialog it was built with, leaving the database and
 * settings list untouched.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {

	private final Dialog dialog;
	
	final LocalActivityProfilesEdit activity;
	
	DialogDismissListener(LocalActivityProfilesEdit activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
