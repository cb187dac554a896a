/*
 * Advances the app-wide NotificationSensitivity preference one step on each click. It then
 * restarts the profile manager's services and refreshes the preference screen. An absent key reads
 * as 5 and advances to 10. A stored value other than 1, 5, 10 or 15 matches no branch, so commit
 * writes nothing new and the value stays.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class NotificationSensitivityCycler implements OnClickListener {

	final LocalActivities localActivities;

	NotificationSensitivityCycler(LocalActivities la) {
		localActivities=la;
	}
	
	@Override
	public void onClick(View v) {
		
		// Cycle through 1 -> 5 -> 10 -> 15 -> 1
		if (localActivities.prefs.getInt("NotificationSensitivity", 5) == 1)
			localActivities.prefsEditor.putInt("NotificationSensitivity", 5);
		else if (localActivities.prefs.getInt("NotificationSensitivity", 5) == 5)
			localActivities.prefsEditor.putInt("NotificationSensitivity", 10);
		else if (localActivities.prefs.getInt("NotificationSensitivity", 5) == 10)
			localActivities.prefsEditor.putInt("NotificationSensitivity", 15);
		else if (localActivities.prefs.getInt("NotificationSensitivity", 5) == 15)
			localActivities.prefsEditor.putInt("NotificationSensitivity", 1);
		// commit is synchronous, so the new value is stored before startServices
		// runs.
		localActivities.prefsEditor.commit();
		localActivities.profileManager.startServices(localActivities.context);
		// Reads back the value just committed, so the battery warning appears only after the step
		// from 15 to 1.
		if (localActivities.prefs.getInt("NotificationSensitivity", 5) == 1) {
			Toast.makeText(localActivities.context, R.string.WarningBatteryConsumption, Toast.LENGTH_LONG).show();
		}
		
		// Runs last, so the screen shows the value that was committed above.
		localActivities.populatePreferences();
	}

}
