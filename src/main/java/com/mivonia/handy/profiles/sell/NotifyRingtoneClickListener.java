/*
 * Click handler bound to one LocalActivityProfilesEdit instance; choosing and storing the ringtone
 * is left entirely to the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to pickNotifyRingtone on the activity and holds no other state.
 */
class NotifyRingtoneClickListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	NotifyRingtoneClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pickNotifyRingtone();
	}
	
}
