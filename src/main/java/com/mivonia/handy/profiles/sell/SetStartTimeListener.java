/*
 * Time picker listener that copies each change into the shared startHour and startMinute, where
 * SaveChargerRuleListener reads them.
 */
package com.mivonia.handy.profiles.sell;

import android.widget.TimePicker;

class SetStartTimeListener implements TimePicker.OnTimeChangedListener {

    final LocalActivities activities;

    SetStartTimeListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onTimeChanged(TimePicker timepicker, int hour, int minute) {
        activities.startHour = hour;
        activities.startMinute = minute;
    }
}
