package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

class ExtraSpeakerToggle implements OnClickListener {

	private final int mode;
	
	final LocalActivityProfilesEdit activity;
	
	ExtraSpeakerToggle(LocalActivityProfilesEdit localActivityProfilesEdit, int mode) {
		activity=localActivityProfilesEdit;
		this.mode=mode;
	}
	
	
	/**
	 * Each click stores the value after mode in ExtraSpeaker, wrapping 0 to 1 to 2 to 0; any other mode
	 * stores nothing.
	 */
	@Override
	public void onClick(View v) {
		activity.database.openWritable();
		if (mode==0)
			activity.database.updateProfileIntField(activity.profileId, "ExtraSpeaker", 1);
		else if (mode==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraSpeaker", 2);
		else if (mode==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraSpeaker", 0);
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
