/*
 * Opens the menu for whichever tab is current. It compares the activity's title with six fixed tab
 * names and calls the matching menu builder.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class TabMenuClickListener implements View.OnClickListener {
	/**
	 * title is read on every click, so the menu follows whatever the title was last set to. A null
	 * title would throw on the first equals.
	 */
	final LocalActivities activities;

	TabMenuClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Rebuilds the menu that matches title. The titles are distinct, so at most one build
		// runs, and an unmatched title does nothing.
		if (this.activities.title.equals("FastSwitch"))
			this.activities.buildProfilesMenu();
		if (this.activities.title.equals("Chargers"))
			this.activities.buildBatteryMenu();
		if (this.activities.title.equals("Timers"))
			this.activities.buildAddRuleMenu();
		if (this.activities.title.equals("Locations"))
			this.activities.buildLocationMenu();
		if (this.activities.title.equals("Calendars"))
			this.activities.buildCalendarMenu();
		// The Preferences tab gets the help menu rather than a menu of its own.
		if (this.activities.title.equals("Preferences"))
			this.activities.buildHelpMenu();
	}
}
