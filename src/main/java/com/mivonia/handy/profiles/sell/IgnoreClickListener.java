package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click listener that takes clicks and does nothing.
 */
class IgnoreClickListener implements View.OnClickListener {
	
	final LocalActivities activity;
	
	IgnoreClickListener(LocalActivities activity) {
		this.activity = activity;
	}
	
	/**
	 * No state changes on click.
	 */
	public void onClick(View v) { }
}
