/*
 * Turns on the cell, location and Wi-Fi power-management preferences together, then reloads the
 * location list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class EnablePowerManagementClickListener implements View.OnClickListener {
	final LocalActivities activity;
	
	EnablePowerManagementClickListener(LocalActivities activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.prefsEditor.putBoolean("PowerManagementCell", true);
		activity.prefsEditor.putBoolean("PowerManagementLocation", true);
		activity.prefsEditor.putBoolean("PowerManagementWiFi", true);
		// One commit covers all three puts, so they are stored in a single write.
		activity.prefsEditor.commit();
		activity.loadLocations();
	}
}
