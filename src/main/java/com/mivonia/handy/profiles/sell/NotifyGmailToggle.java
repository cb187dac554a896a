/*
 * Click handler that moves the profile's ExtraNotifyGmail field to the next of three states. The
 * next state comes from the mode fixed at construction, not from the database. A listener built
 * with mode 0 therefore writes 1, and shows the notice, on every click.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class NotifyGmailToggle implements OnClickListener {
	
	final LocalActivityProfilesEdit activity;

	private final int mode;
	
	NotifyGmailToggle(LocalActivityProfilesEdit activity, int mode) {
		this.activity=activity;
		this.mode=mode;
	}

	/**
	 * The step from 0 to 1 shows the ExtraNotifyExtended notice. Then mode 0, 1 and 2 store 1, 2 and
	 * 0, and other mode values store nothing.
	 */
	@Override
	public void onClick(View v) {
		// The notice is shown only for mode 0, before the database opens.
		if (mode==0) {Toast.makeText(activity.context, R.string.ExtraNotifyExtended, Toast.LENGTH_LONG).show();}
		
		activity.database.openWritable();
		if (mode==0)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyGmail", 1);
		else if (mode==1)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyGmail", 2);
		else if (mode==2)
			activity.database.updateProfileIntField(activity.profileId, "ExtraNotifyGmail", 0);
		// Closes the connection opened above, then rebuilds the settings list.
		activity.database.close();
		activity.buildSettingsList();
	}
	
}
