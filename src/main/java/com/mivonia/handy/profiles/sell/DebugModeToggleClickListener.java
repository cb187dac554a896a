/*
 * Flips the "DebugMode" preference on each click and shows the status text that matches the value
 * just committed.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.TextView;

class DebugModeToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final TextView statusText;
	
	DebugModeToggleClickListener(LocalActivities activity, TextView statusText) {
		this.activity = activity;
		this.statusText = statusText;
	}
	
	public void onClick(View v) {
		// A missing key reads as false, so the first click turns debug mode on.
		if (activity.prefs.getBoolean("DebugMode", false)) { activity.prefsEditor.putBoolean("DebugMode", false); }
		else { activity.prefsEditor.putBoolean("DebugMode", true); }
		activity.prefsEditor.commit();
		// The label is chosen by reading the preference back after the commit, not by reusing the
		// branch taken above.
		if (activity.prefs.getBoolean("DebugMode", false)) { statusText.setText(activity.getResources().getString(R.string.DebugModeE)); }
		else { statusText.setText(activity.getResources().getString(R.string.DebugModeD)); }
	}
}
