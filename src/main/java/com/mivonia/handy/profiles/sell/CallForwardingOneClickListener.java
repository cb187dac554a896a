/*
 * Click handler whose only difference from the Two, Three and Four listeners is the constant 1 it
 * passes on to the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Forwards each click to showCallForwardingDialog(1) and holds no state of its own.
 */
class CallForwardingOneClickListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;
	
	CallForwardingOneClickListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallForwardingDialog(1);
	}
	
}
