/*
 * Asks the profile edit activity to open its package dialog with argument 2. That number is the
 * only difference from the One and Three variants.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showPackageDialog(2) and holds no state of its own.
 */
class StartPackageTwoClickListener implements OnClickListener {

	/**
	 * Typed as LocalActivityProfilesEdit because showPackageDialog is called on that class.
	 */
	final LocalActivityProfilesEdit activity;
	
	StartPackageTwoClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showPackageDialog(2);
	}
	
}
