/*
 * Clears backPressEnabled on the shared LocalActivities first, then calls startPurchase on it. It
 * behaves the same as ResetAndRefreshAltListener.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Disables back-press handling and starts the in-app purchase.
 */
class ResetAndRefreshListener implements View.OnClickListener {

	final LocalActivities activities;

	ResetAndRefreshListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		activities.startPurchase();
	}

}
