/*
 * Seek bar listener that rounds the slider down to a multiple of 5, stores the result in the
 * shared batteryLevel and shows it after the BatteryLevel1 label. The touch start and stop
 * callbacks do nothing.
 */
package com.mivonia.handy.profiles.sell;

import android.widget.SeekBar;

class BatteryLevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final LocalActivities activities;

    BatteryLevelSeekBarListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Snap to steps of 5, minimum 5
        if (progress < 5) {
            activities.batteryLevel = 5;
        } else {
            // Integer division truncates, e.g. 23 becomes 20 and 25 stays 25.
            activities.batteryLevel = (progress / 5) * 5;
        }
        // Writing the snapped value back keeps the bar on the same step the text shows.
        seekbar.setProgress(activities.batteryLevel);
        activities.textView.setText((new StringBuilder(String.valueOf(activities.getResources().getString(R.string.BatteryLevel1)))).append(" ").append(activities.batteryLevel).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
