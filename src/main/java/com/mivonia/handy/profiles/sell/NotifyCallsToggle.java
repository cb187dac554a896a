package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

class NotifyCallsToggle implements OnClickListener {

	private final int mode;
	
	final LocalActivityProfilesEdit activity;
	
	NotifyCallsToggle(LocalActivityProfilesEdit localActivityProfilesEdit, int mode) {
		activity=localActivityProfilesEdit;
		this.mode=mode;
	}
	
	/**
	 * The value written depends only on mode, fixed at construction: 0 gives 1, 1 gives 2, 2 wraps to
	 * 0; other values write nothing.
	 */
	@Override
	public void onClick(View v) {
		activity.database.openWritable();
		if (mode==0)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyCalls", 1);
		else if (mode==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyCalls", 2);
		else if (mode==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyCalls", 0);
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
