/*
 * Click handler that advances the profile's ExtraNotifySms field by one state. It uses the mode
 * fixed at construction rather than reading the stored value. Unlike most of the other notify
 * toggles here, it shows no notice on any step.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

class NotifySmsToggle implements OnClickListener {

	private final int mode;
	
	final LocalActivityProfilesEdit activity;
	
	NotifySmsToggle(LocalActivityProfilesEdit localActivityProfilesEdit, int mode) {
		activity=localActivityProfilesEdit;
		this.mode=mode;
	}

	/**
	 * ExtraNotifySms cycles from mode: 0 gives 1, 1 gives 2, 2 wraps to 0. Any other mode leaves the
	 * value unchanged.
	 */
	@Override
	public void onClick(View v) {
		// Opened once per click and closed below, even when the mode matches no branch.
		activity.database.openWritable();
    	if (mode==0)
    		activity.database.updateProfileIntField(activity.profileId, "ExtraNotifySms", 1);
		else if (mode==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifySms", 2);
		else if (mode==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifySms", 0);
		activity.database.close();
		// Rebuilds the list after the close, whatever value was written.
		activity.buildSettingsList();
	}
	
}
