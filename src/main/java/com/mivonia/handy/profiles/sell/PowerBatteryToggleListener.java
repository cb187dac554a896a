/*
 * Toggles the stored PowerManagementBattery flag, which is treated as false when unset. Turning it
 * on also starts the profile manager's services. Both directions commit the flag and then
 * repopulate the preferences screen.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class PowerBatteryToggleListener implements View.OnClickListener {
    final LocalActivities activities;
    PowerBatteryToggleListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View v)
    {
        if (activities.prefs.getBoolean("PowerManagementBattery", false))
        {
            activities.prefsEditor.putBoolean("PowerManagementBattery", false);
            activities.prefsEditor.commit();
            activities.populatePreferences();
        }
        else
        {
            activities.prefsEditor.putBoolean("PowerManagementBattery", true);
            activities.prefsEditor.commit();
            activities.profileManager.startServices(activities.context);
            activities.populatePreferences();
        }
    }
}
