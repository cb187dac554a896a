/*
 * Keeps a time picker on five-minute steps and copies the chosen hour and minute into the
 * activity's shared fields, where the timer listeners read them.
 */
package com.mivonia.handy.profiles.sell;

import android.widget.TimePicker;

class MinuteRoundingTimeListener implements TimePicker.OnTimeChangedListener {
    /**
     * True only while setCurrentMinute runs, so the change event that call raises is skipped
     * instead of being rounded again.
     */
    private boolean adjusting;
    final LocalActivities activity;

    MinuteRoundingTimeListener(LocalActivities activity) {
        this.activity = activity;
        this.adjusting = false;
    }

    @Override
    public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        if (!this.adjusting) {
            if (minute % 5 != 0) {
                // Snap to five-minute steps; a single step up from a multiple of five jumps to the next one
                int remainder = minute % 5;
                // For example, 23 has remainder 3 and becomes 20, and 21 has remainder 1 and
                // becomes 25. 56 becomes 55 plus 5, which is 60 and wraps to 0 while hourOfDay
                // stays unchanged.
                minute -= remainder;
                if (remainder == 1) {
                    minute += 5;
                }

                if (minute == 60) {
                    minute = 0;
                }

                this.adjusting = true;
                picker.setCurrentMinute(Integer.valueOf(minute));
                this.adjusting = false;
            }

            this.activity.hour = hourOfDay;
            this.activity.minute = minute;
        }

    }
}
