/*
 * Click handler whose only difference from the One, Two and Three listeners is the constant 4 it
 * passes on to the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showCallForwardingDialog(4) and holds no state of its own.
 */
class CallForwardingFourClickListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	CallForwardingFourClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallForwardingDialog(4);
	}
	
}
