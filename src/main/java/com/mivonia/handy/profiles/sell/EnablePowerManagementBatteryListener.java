/*
 * Click handler that turns on the PowerManagementBattery preference, starts the services through
 * profileManager and reloads the charger rules.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class EnablePowerManagementBatteryListener implements View.OnClickListener {

    final LocalActivities activities;

    EnablePowerManagementBatteryListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View view) {
        activities.prefsEditor.putBoolean("PowerManagementBattery", true);
        // commit writes synchronously, so the flag is stored before startServices runs.
        activities.prefsEditor.commit();
        activities.profileManager.startServices(activities.context);
        activities.loadChargerRules();
    }
}
