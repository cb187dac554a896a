/*
 * Toggles the stored PowerManagementLocation flag, which is treated as false when unset. It
 * commits the flag and repopulates the preferences screen, and unlike the battery toggle it starts
 * no services in either direction.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class PowerLocationToggleListener implements View.OnClickListener {
    final LocalActivities activities;
    PowerLocationToggleListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View v)
    {
        if (activities.prefs.getBoolean("PowerManagementLocation", false))
        {
            activities.prefsEditor.putBoolean("PowerManagementLocation", false);
            activities.prefsEditor.commit();
            activities.populatePreferences();
        }
        else
        {
            activities.prefsEditor.putBoolean("PowerManagementLocation", true);
            activities.prefsEditor.commit();
            activities.populatePreferences();
        }
    }
}
