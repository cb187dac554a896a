/*
 * Copies a checkbox's checked state into the shared "currentCellSave" preference on every click
 * and commits it at once.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;

class CellSaveToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final CheckBox checkBox;
	
	CellSaveToggleClickListener(LocalActivities activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	public void onClick(View v) {
		// SaveCurrentLocationsClickListener reads this flag to decide whether activity.cellInfo is
		// stored as a location.
		if (checkBox.isChecked()) {
			activity.prefsEditor.putBoolean("currentCellSave", true);
			activity.prefsEditor.commit();
		}
		else {
			activity.prefsEditor.putBoolean("currentCellSave", false);
			activity.prefsEditor.commit();
		}
	}
}
