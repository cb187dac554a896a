package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;

/**
 * Saves one Wi-Fi entry's save flag, keyed by n.
 */
class WiFiSaveToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final CheckBox checkBox;
	private final int n;
	
	WiFiSaveToggleClickListener(LocalActivities activity, CheckBox checkBox, int n) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.n = n;
	}
	
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			// With n = 5 the key is "currentWiFiSave5"; n must equal column 0 of the matching
			// wifiDb row, because SaveCurrentLocationsClickListener builds the key from that
			// column.
			activity.prefsEditor.putBoolean("currentWiFiSave" + n, true);
			activity.prefsEditor.commit();
		}
		else {
			activity.prefsEditor.putBoolean("currentWiFiSave" + n, false);
			activity.prefsEditor.commit();
		}
	}
}
