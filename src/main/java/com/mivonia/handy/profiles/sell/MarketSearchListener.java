/*
 * On click, turns off back-press handling on the shared LocalActivities, then opens the market
 * search through SharedDialogs.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class MarketSearchListener implements View.OnClickListener {

	final LocalActivities activities;

	MarketSearchListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		SharedDialogs.openMarketSearch(activities.context);
	}

}
