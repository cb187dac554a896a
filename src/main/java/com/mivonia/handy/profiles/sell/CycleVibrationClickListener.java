/*
 * Steps the PrefsNotificationVibration preference through 0, 1, 2, 3 and back to 0, then commits
 * and has the activity redisplay its preferences.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class CycleVibrationClickListener implements View.OnClickListener {
    final LocalActivities activity;

    CycleVibrationClickListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An absent key reads as 1, so the first click stores 2. A stored value outside 0 to 3
        // matches no branch, so the value stays as it is and only the commit and redisplay run.
        if (this.activity.prefs.getInt("PrefsNotificationVibration", 1) == 0) {
            this.activity.prefsEditor.putInt("PrefsNotificationVibration", 1);
        } else if (this.activity.prefs.getInt("PrefsNotificationVibration", 1) == 1) {
            this.activity.prefsEditor.putInt("PrefsNotificationVibration", 2);
        } else if (this.activity.prefs.getInt("PrefsNotificationVibration", 1) == 2) {
            this.activity.prefsEditor.putInt("PrefsNotificationVibration", 3);
        } else if (this.activity.prefs.getInt("PrefsNotificationVibration", 1) == 3) {
            this.activity.prefsEditor.putInt("PrefsNotificationVibration", 0);
        }

        this.activity.prefsEditor.commit();
        this.activity.populatePreferences();
    }
}
