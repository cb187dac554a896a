package com.mivonia.handy.profiles.sell;

import android.widget.TimePicker;

/**
 * Every picker change is copied into the activity's end hour and minute, with no rounding.
 */
class TimeSetListener implements TimePicker.OnTimeChangedListener {
    final LocalActivities activity;

    TimeSetListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        this.activity.endHour = hourOfDay;
        this.activity.endMinute = minute;
    }
}
