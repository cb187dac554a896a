/*
 * Click handler that writes 0 to the profile's ScreenTimeOut field, rebuilds the settings list and
 * closes the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ScreenTimeOutResetListener implements OnClickListener {

	private final Dialog dialog;
	
	final LocalActivityProfilesEdit activity;
	
	ScreenTimeOutResetListener(LocalActivityProfilesEdit activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.database.openWritable();
		// The seek listener never produces 0; it uses -1 for its own default case.
		activity.database.updateProfileIntField(activity.profileId, "ScreenTimeOut", 0);
		activity.database.close();
		activity.buildSettingsList();
		dialog.dismiss();
	}

}
