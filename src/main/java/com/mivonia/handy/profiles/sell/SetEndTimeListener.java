/*
 * Time picker listener that copies each change into the shared endHour and endMinute, where
 * SaveChargerRuleListener reads them.
 */
package com.mivonia.handy.profiles.sell;

import android.widget.TimePicker;

class SetEndTimeListener implements TimePicker.OnTimeChangedListener {

    final LocalActivities activities;

    SetEndTimeListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onTimeChanged(TimePicker timepicker, int hour, int minute) {
        activities.endHour = hour;
        activities.endMinute = minute;
    }
}
