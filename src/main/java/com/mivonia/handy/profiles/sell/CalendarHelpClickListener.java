/*
 * Click handler that passes every click to showCalendarsHelpDialog on the LocalActivities instance
 * it holds, with no other state.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class CalendarHelpClickListener implements View.OnClickListener {
	final LocalActivities activities;

	CalendarHelpClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Opens the calendars help dialog.
		activities.showCalendarsHelpDialog();
	}
}
