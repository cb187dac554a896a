/*
 * Copies a checkbox's checked state into the "currentLatLonSave" preference on every click and
 * commits it at once.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;

class LatLonSaveToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final CheckBox checkBox;
	
	LatLonSaveToggleClickListener(LocalActivities activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	public void onClick(View view) {
		// SaveCurrentLocationsClickListener checks this flag before it stores
		// activity.currentLatLon as a location of type 1.
		if (checkBox.isChecked()) {
			activity.prefsEditor.putBoolean("currentLatLonSave", true);
			activity.prefsEditor.commit();
		}
		else {
			activity.prefsEditor.putBoolean("currentLatLonSave", false);
			activity.prefsEditor.commit();
		}
	}
}
