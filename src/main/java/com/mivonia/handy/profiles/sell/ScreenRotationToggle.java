package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

class ScreenRotationToggle implements OnClickListener {

	private final int p;
	
	final LocalActivityProfilesEdit activity;
	
	ScreenRotationToggle(LocalActivityProfilesEdit localActivityProfilesEdit, int p) {
		activity=localActivityProfilesEdit;
		this.p=p;
	}
	
	
	/**
	 * Each click stores the value after p in ScreenRotation, wrapping 0 to 1 to 2 to 0; any other
	 * p stores nothing.
	 */
	@Override
	public void onClick(View v) {
		activity.database.openWritable();
		if (p==0)
			activity.database.updateProfileIntField(activity.profileId, "ScreenRotation", 1);
		else if (p==1)
			activity.database.updateProfileIntField(activity.profileId, "ScreenRotation", 2);
		else if (p==2)
			activity.database.updateProfileIntField(activity.profileId, "ScreenRotation", 0);
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
