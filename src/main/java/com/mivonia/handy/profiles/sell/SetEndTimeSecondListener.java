package com.mivonia.handy.profiles.sell;

import android.widget.TimePicker;

/**
 * Mirrors each picker change into shared hour and minute fields, which the save step reads.
 */
class SetEndTimeSecondListener implements TimePicker.OnTimeChangedListener {

    final LocalActivities activities;

    SetEndTimeSecondListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onTimeChanged(TimePicker timepicker, int hour, int minute) {
        (activities).startHour = hour;
        (activities).startMinute = minute;
    }
}
