/*
 * Forwards a click to showTimersHelpDialog and stores only the activity it calls.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class TimerHelpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	TimerHelpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the timers help dialog.
		activities.showTimersHelpDialog();
	}
}
