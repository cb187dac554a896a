/*
 * Click handler that turns on the PowerManagementCalendar preference and rebuilds the calendar
 * rule list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class EnablePowerManagementCalendarListener implements View.OnClickListener {

    final LocalActivities activities;

    EnablePowerManagementCalendarListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View view) {
        activities.prefsEditor.putBoolean("PowerManagementCalendar", true);
        // commit writes synchronously, so the flag is saved before the list is rebuilt.
        activities.prefsEditor.commit();
        activities.rebuildCalendarList();
    }
}
