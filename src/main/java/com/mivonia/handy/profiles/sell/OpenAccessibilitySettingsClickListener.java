/*
 * Closes the dialog and opens the system accessibility settings screen.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenAccessibilitySettingsClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final Dialog dialog;
	
	OpenAccessibilitySettingsClickListener(LocalActivities activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// The dialog is dismissed before the settings activity starts, and any result comes back
		// to the activity's onActivityResult with request code 0.
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
   		activity.startActivityForResult(intent, 0);
	}
}
