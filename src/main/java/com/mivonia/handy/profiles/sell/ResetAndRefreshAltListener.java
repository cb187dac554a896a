/*
 * Clears backPressEnabled on LocalActivities before calling its startPurchase, so the flag is
 * already off when that flow begins. It behaves the same as ResetAndRefreshListener.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Disables back-press handling and starts the in-app purchase.
 */
class ResetAndRefreshAltListener implements View.OnClickListener {

	final LocalActivities activities;

	ResetAndRefreshAltListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		activities.startPurchase();
	}

}
