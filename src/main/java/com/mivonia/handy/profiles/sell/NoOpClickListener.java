package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Empty onClickListener.
 * 
 */
class NoOpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	NoOpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	/**
	 * Does nothing. The view still consumes the click.
	 */
	@Override
	public void onClick(View v) {
	}
}
