package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class NotifyGcalendarToggle implements OnClickListener {
	
	final LocalActivityProfilesEdit activity;

	private final int p;
	
	NotifyGcalendarToggle(LocalActivityProfilesEdit at, int p) {
		activity=at;
		this.p=p;
	}

	/**
	 * The step from 0 to 1 shows the ExtraNotifyExtended notice. Then p 0, 1 and 2 store 1, 2 and
	 * 0, and other p values store nothing.
	 */
	@Override
	public void onClick(View v) {
		if (p==0) {Toast.makeText(activity.context, R.string.ExtraNotifyExtended, Toast.LENGTH_LONG).show();}
		
		activity.database.openWritable();
		if (p==0)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyGcalendar", 1);
		else if (p==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyGcalendar", 2);
		else if (p==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyGcalendar", 0);
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
