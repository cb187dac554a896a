package com.mivonia.handy.profiles.sell;

import android.widget.TimePicker;

class MinuteRoundingPickerListener implements TimePicker.OnTimeChangedListener {
    private boolean adjusting;
    final LocalActivities activity;

    MinuteRoundingPickerListener(LocalActivities activity) {
        this.activity = activity;
        this.adjusting = false;
    }

    @Override
    public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
        if (!this.adjusting) {
            // The adjusting flag stops the callback that setCurrentMinute may fire from
            // re-entering this method.
            if (minute % 5 != 0) {
                // Snap to five-minute steps; a single step up from a multiple of five jumps to the next one
                int remainder = minute % 5;
                minute -= remainder;
                if (remainder == 1) {
                    minute += 5;
                }

                // For example, 56 becomes 60 and wraps to 0 with the hour unchanged, while 58
                // becomes 55.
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
