/*
 * Forwards a click on the screen-timeout setting to the profile edit activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showScreenTimeoutDialog on the activity and holds no other state.
 */
class ScreenTimeOutClickListener implements OnClickListener {

	/**
	 * Typed as LocalActivityProfilesEdit because showScreenTimeoutDialog is called on that class.
	 */
	final LocalActivityProfilesEdit activity;
	
	ScreenTimeOutClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showScreenTimeoutDialog();
	}
	
}
