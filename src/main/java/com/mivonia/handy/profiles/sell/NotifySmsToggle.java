package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

class NotifySmsToggle implements OnClickListener {

	private final int p;
	
	final LocalActivityProfilesEdit activity;
	
	NotifySmsToggle(LocalActivityProfilesEdit localActivityProfilesEdit, int p) {
		activity=localActivityProfilesEdit;
		this.p=p;
	}

	/**
	 * ExtraNotifySms cycles from p: 0 gives 1, 1 gives 2, 2 wraps to 0. Any other p leaves the
	 * value unchanged.
	 */
	@Override
	public void onClick(View v) {
		activity.database.openWritable();
    	if (p==0)
    		activity.database.updateProfileIntField(activity.profileId, "ExtraNotifySms", 1);
		else if (p==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifySms", 2);
		else if (p==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifySms", 0);
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
