/*
 * Asks the profile edit activity to open its package dialog with argument 3. That number is the
 * only difference from the One and Two variants.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showPackageDialog(3) and holds no state of its own.
 */
class StartPackageThreeClickListener implements OnClickListener {

	/**
	 * Typed as LocalActivityProfilesEdit because showPackageDialog is called on that class.
	 */
	final LocalActivityProfilesEdit activity;
	
	StartPackageThreeClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showPackageDialog(3);
	}
	
}
