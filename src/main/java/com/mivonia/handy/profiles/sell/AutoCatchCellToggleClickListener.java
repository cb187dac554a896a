/*
 * Turns automatic position capture from cell data on or off by flipping "PositionAutoCatchCell".
 * Turning it on also stores an end time one hour ahead under "PositionAutoCatchEndms". The Wi-Fi
 * and combined toggles write that same key, so switching on any of them resets the shared end
 * time.
 */
package com.mivonia.handy.profiles.sell;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

class AutoCatchCellToggleClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AutoCatchCellToggleClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		if (this.activities.prefs.getBoolean("PositionAutoCatchCell", false)) {
			// Turning capture off clears only the flag and leaves the stored end time as it was.
			this.activities.prefsEditor.putBoolean("PositionAutoCatchCell", false);
			this.activities.prefsEditor.commit();
			Toast.makeText(this.activities.context,
					R.string.ActivityLocationAutoCatchCellStoped, Toast.LENGTH_LONG).show();
		} else {
			// If clicked at time T in milliseconds, end is T + 3,600,000.
			long end = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS;
			this.activities.prefsEditor.putLong("PositionAutoCatchEndms", end);
			this.activities.prefsEditor.putBoolean("PositionAutoCatchCell", true);
			this.activities.prefsEditor.commit();
			String message = this.activities.getResources().getString(
					R.string.ActivityLocationAutoCatchCellStop)
					+ " " + this.activities.hour + ":"
					+ this.activities.dateFormat.format(this.activities.currentDate);
			Toast.makeText(this.activities.context, message, Toast.LENGTH_LONG).show();
		}
	}
}
