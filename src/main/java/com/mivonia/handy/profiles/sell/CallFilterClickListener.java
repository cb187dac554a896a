/*
 * Click handler bound to one LocalActivityProfilesEdit instance at construction; the dialog it
 * opens is built entirely by the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showCallFilterDialog on the activity and holds no other state.
 */
class CallFilterClickListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	CallFilterClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallFilterDialog();
	}
	
}
