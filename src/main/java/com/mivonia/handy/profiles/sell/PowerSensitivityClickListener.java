/*
 * Cycles the PowerManagementSensitivity preference through 1, 5, 10, 15, 30 and back to 1 on each
 * click. It then commits the value, restarts the owner's services and repopulates the preference
 * screen. Stepping to 1 also shows a battery-use warning.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.Toast;

class PowerSensitivityClickListener implements View.OnClickListener {

    final LocalActivities owner;

    PowerSensitivityClickListener(LocalActivities owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A missing key reads as 5, so the first click stores 10. A stored value outside the
        // cycle, such as 7, matches no branch and stays as it is, though commit and startServices
        // still run.
        if (owner.prefs.getInt("PowerManagementSensitivity", 5) == 1) {
            owner.prefsEditor.putInt("PowerManagementSensitivity", 5);
        } else if (owner.prefs.getInt("PowerManagementSensitivity", 5) == 5) {
            owner.prefsEditor.putInt("PowerManagementSensitivity", 10);
        } else if (owner.prefs.getInt("PowerManagementSensitivity", 5) == 10) {
            owner.prefsEditor.putInt("PowerManagementSensitivity", 15);
        } else if (owner.prefs.getInt("PowerManagementSensitivity", 5) == 15) {
            owner.prefsEditor.putInt("PowerManagementSensitivity", 30);
        } else if (owner.prefs.getInt("PowerManagementSensitivity", 5) == 30) {
            owner.prefsEditor.putInt("PowerManagementSensitivity", 1);
        }
        owner.prefsEditor.commit();
        owner.profileManager.startServices(owner.context);
        // After commit, prefs returns the new value, so the toast shows only when the value has
        // just gone from 30 to 1.
        if (owner.prefs.getInt("PowerManagementSensitivity", 5) == 1) {
            Toast.makeText(owner.context, R.string.WarningBatteryConsumption, Toast.LENGTH_LONG).show();
        }
        owner.populatePreferences();
    }
}
