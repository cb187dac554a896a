/*
 * Raises fastSwitchStep by 5 and refreshes the end time. One seek bar unit equals 10 steps, so the
 * bar is moved only when the new step is a multiple of 10.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ProgressIncreaseClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ProgressIncreaseClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// The step never passes 600: 595 becomes 600 with the bar set to 60, and at 600 a click
		// does nothing.
		if (this.activities.fastSwitchStep < 600) {
			this.activities.fastSwitchStep += 5;
			// remainder is fastSwitchStep modulo 10.
			final int remainder = this.activities.fastSwitchStep
					- (this.activities.fastSwitchStep / 10 * 10);
			// Half-steps such as 25 leave the bar at its last whole position, here 2, while the
			// end time still uses 25.
			if (remainder == 0)
				this.activities.seekBar.setProgress(this.activities.fastSwitchStep / 10);
			this.activities.updateEndTime(this.activities.fastSwitchStep);
		}
	}
}
