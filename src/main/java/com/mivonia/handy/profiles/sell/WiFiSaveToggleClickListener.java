package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;

/**
 * Saves one Wi-Fi entry's save flag, keyed by wifiRowId.
 */
class WiFiSaveToggleClickListener implements View.OnClickListener {
	final LocalActivities activity;
	private final CheckBox checkBox;
	private final int wifiRowId;
	
	WiFiSaveToggleClickListener(LocalActivities activity, CheckBox checkBox, int wifiRowId) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.wifiRowId = wifiRowId;
	}
	
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			// With wifiRowId = 5 the key is "currentWiFiSave5"; wifiRowId must equal column 0 of the
			// matching wifiDb row, because SaveCurrentLocationsClickListener builds the key from that
			// column.
			activity.prefsEditor.putBoolean("currentWiFiSave" + wifiRowId, true);
			activity.prefsEditor.commit();
		}
		else {
			activity.prefsEditor.putBoolean("currentWiFiSave" + wifiRowId, false);
			activity.prefsEditor.commit();
		}
	}
}
