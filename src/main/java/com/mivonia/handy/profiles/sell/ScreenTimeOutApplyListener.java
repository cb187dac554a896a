package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ScreenTimeOutApplyListener implements OnClickListener {

	private final Dialog dialog;
	
	final LocalActivityProfilesEdit activity;
	
	ScreenTimeOutApplyListener(LocalActivityProfilesEdit activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.database.openWritable();
		// screenTimeout is the rounded value from the seek listener: -1, whole 10 s steps, or
		// whole minutes in ms.
		activity.database.updateProfileIntField(activity.profileId, "ScreenTimeOut", activity.screenTimeout);
		activity.database.close();
		activity.buildSettingsList();
		dialog.dismiss();
	}

}
