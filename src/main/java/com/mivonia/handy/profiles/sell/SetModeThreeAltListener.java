package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showPackageDialog(3) and holds no state of its own.
 */
class SetModeThreeAltListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	SetModeThreeAltListener(LocalActivityProfilesEdit at) {
		activity=at;
	}
	
	@Override
	public void onClick(View v) {
		activity.showPackageDialog(3);
	}
	
}
