package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class NotificationSensitivityCycler implements OnClickListener {

	final LocalActivities localActivities;

	NotificationSensitivityCycler(LocalActivities la) {
		localActivities=la;
	}
	
	/**
	 * A stored value outside 1, 5, 10 and 15 matches no branch and stays as it is. An unset key
	 * reads as 5, so the first click stores 10.
	 */
	@Override
	public void onClick(View v) {
		
		// Cycle through 1 -> 5 -> 10 -> 15 -> 1
		if (localActivities.preferences.getInt("NotificationSensitivity", 5) == 1)
			localActivities.editor.putInt("NotificationSensitivity", 5);
		else if (localActivities.preferences.getInt("NotificationSensitivity", 5) == 5)
			localActivities.editor.putInt("NotificationSensitivity", 10);
		else if (localActivities.preferences.getInt("NotificationSensitivity", 5) == 10)
			localActivities.editor.putInt("NotificationSensitivity", 15);
		else if (localActivities.preferences.getInt("NotificationSensitivity", 5) == 15)
			localActivities.editor.putInt("NotificationSensitivity", 1);
		// commit is synchronous, so the new value is stored before the service controller update
		// runs.
		localActivities.editor.commit();
		localActivities.serviceController.update(localActivities.context);
		if (localActivities.preferences.getInt("NotificationSensitivity", 5) == 1) {
			Toast.makeText(localActivities.context, R.string.WarningBatteryConsumption, Toast.LENGTH_LONG).show();
		}
		
		localActivities.refreshScreen();
	}

}
