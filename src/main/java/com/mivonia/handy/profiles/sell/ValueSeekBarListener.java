/*
 * Maps the seek bar position to fastSwitchStep at 10 steps per unit and refreshes the end time on
 * every change, whether it comes from the user or from code.
 */
package com.mivonia.handy.profiles.sell;

import android.widget.SeekBar;

class ValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LocalActivities activities;

	ValueSeekBarListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Position 0 is not allowed: the step is forced to 10 and the bar is moved to 1, which
		// fires this callback again with 1 and gives the same step of 10.
		if (progress < 1) {
			this.activities.fastSwitchStep = 10;
			seekBar.setProgress(1);
		} else {
			// For example, position 6 gives a step of 60.
			this.activities.fastSwitchStep = (progress * 10);
		}
		this.activities.updateEndTime(this.activities.fastSwitchStep);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
