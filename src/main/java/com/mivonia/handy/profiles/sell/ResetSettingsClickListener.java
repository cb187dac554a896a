/*
 * Returns the app to a default state. It clears every shared preference, then opens the profile
 * database and the rule database in turn, rebuilds their tables and closes each. Next it creates
 * the default profiles, shows a confirmation toast, redraws the menu bar and preference list, and
 * closes the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class ResetSettingsClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final Dialog dialog;

	ResetSettingsClickListener(LocalActivities activities,
			Dialog dialog) {
		this.activities = activities;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// clear() takes effect only once commit() runs, which wipes all keys, including the icon
		// colour and the auto-capture flags.
		activities.prefsEditor.clear();
		activities.prefsEditor.commit();

		// Each database is opened writable, rebuilt and closed before the next one is touched;
		// createTables runs after the recreate calls on each.
		activities.profileDb.openWritable();
		activities.profileDb.recreateProfilesTable();
		activities.profileDb.recreateHistoryTable();
		activities.profileDb.createTables();
		activities.profileDb.close();

		activities.ruleDb.openWritable();
		activities.ruleDb.recreateTimerTable();
		activities.ruleDb.recreateChargerTable();
		activities.ruleDb.recreateLocationTable();
		activities.ruleDb.recreateCalendarTable();
		activities.ruleDb.recreateBatteryTable();
		activities.ruleDb.recreateBluetoothTable();
		activities.ruleDb.createTables();
		activities.ruleDb.closeDatabase();

		// Default profiles are created only after both databases have been rebuilt and closed, so
		// they are written into the newly built profile table.
		activities.createDefaultProfiles();

		Toast.makeText(
				activities.context,
				activities.getResources().getString(
						R.string.ActivitySettingsReset3), Toast.LENGTH_LONG)
				.show();

		activities.drawMenuBar();
		activities.populatePreferences();
		dialog.dismiss();
	}
}
