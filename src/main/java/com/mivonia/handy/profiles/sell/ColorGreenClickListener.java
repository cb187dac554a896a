/*
 * Applies the green icon colour: stores "color_green" in colorName and under "iconColor", then
 * refreshes the notification, preferences and menu bar, and closes the picker dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class ColorGreenClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final Dialog dialog;

	ColorGreenClickListener(LocalActivities activities,
			Dialog dialog) {
		this.activities = activities;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The in-memory colorName and the stored preference get the same string, so the two stay
		// in step.
		activities.colorName = "color_green";
		activities.prefsEditor.putString("iconColor",
				activities.colorName);
		activities.prefsEditor.commit();
		activities.profileManager.showNotification(activities.context, false);
		activities.populatePreferences();
		activities.drawMenuBar();
		dialog.dismiss();
	}
}
