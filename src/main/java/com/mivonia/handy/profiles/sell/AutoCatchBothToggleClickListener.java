/*
 * Turns automatic position capture over both cell and Wi-Fi on or off with one click. When both
 * flags are set, it clears both. Otherwise it sets both and stores an end time one hour ahead
 * under "PositionAutoCatchEndms". All writes go through the shared preferences editor held by
 * LocalActivities and are committed before the toast shows.
 */
package com.mivonia.handy.profiles.sell;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

class AutoCatchBothToggleClickListener implements View.OnClickListener {
	final LocalActivities activities;

	AutoCatchBothToggleClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Capture counts as on only when both flags are set, so a click while just one is set
		// turns both on rather than off.
		if (this.activities.prefs.getBoolean("PositionAutoCatchCell", false)
				&& this.activities.prefs.getBoolean("PositionAutoCatchWiFi", false)) {
			this.activities.prefsEditor.putBoolean("PositionAutoCatchCell", false);
			this.activities.prefsEditor.putBoolean("PositionAutoCatchWiFi", false);
			this.activities.prefsEditor.commit();
			Toast.makeText(this.activities.context,
					R.string.ActivityLocationAutoCatchBothStoped, Toast.LENGTH_LONG).show();
		} else {
			long end = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS;
			this.activities.prefsEditor.putLong("PositionAutoCatchEndms", end);
			this.activities.prefsEditor.putBoolean("PositionAutoCatchCell", true);
			this.activities.prefsEditor.putBoolean("PositionAutoCatchWiFi", true);
			this.activities.prefsEditor.commit();
			// The time in the toast is built from the hour and currentDate fields of
			// LocalActivities, not from the end value stored above.
			String message = this.activities.getResources().getString(
					R.string.ActivityLocationAutoCatchBothStop)
					+ " " + this.activities.hour + ":"
					+ this.activities.dateFormat.format(this.activities.currentDate);
			Toast.makeText(this.activities.context, message, Toast.LENGTH_LONG).show();
		}
	}
}
