package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class NotifyEmailToggle implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	private final int p;
	
	NotifyEmailToggle(LocalActivityProfilesEdit localActivityProfilesEdit, int p) {
		this.activity=localActivityProfilesEdit;
		this.p=p;
	}
	
	
	/**
	 * The step from 0 to 1 shows the ExtraNotifyExtended notice first. After that, p 0, 1 and 2
	 * store 1, 2 and 0. Any other p stores nothing.
	 */
	@Override
	public void onClick(View v) {
		if (p==0) {Toast.makeText(activity.context, R.string.ExtraNotifyExtended, Toast.LENGTH_LONG).show();}
		
		activity.database.openWritable();
		if (p==0)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyEmail", 1);
		else if (p==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyEmail", 2);
		else if (p==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyEmail", 0);
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
