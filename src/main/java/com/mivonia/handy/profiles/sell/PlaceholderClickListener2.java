package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click listener whose click has no effect.
 */
class PlaceholderClickListener2 implements View.OnClickListener {
	final LocalActivities activity;
	
	PlaceholderClickListener2(LocalActivities activity) {
		this.activity = activity;
	}
	
	/**
	 * Clicks are accepted and nothing happens.
	 */
	public void onClick(View v) { }
}
