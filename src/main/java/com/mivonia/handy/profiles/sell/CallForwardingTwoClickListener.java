/*
 * Click handler whose only difference from the One, Three and Four listeners is the constant 2 it
 * passes on to the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showCallForwardingDialog(2) and holds no state of its own.
 */
class CallForwardingTwoClickListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	CallForwardingTwoClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallForwardingDialog(2);
	}
	
}
