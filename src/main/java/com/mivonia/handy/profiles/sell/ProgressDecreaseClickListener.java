/*
 * Lowers fastSwitchStep by 5 and refreshes the end time. One seek bar unit equals 10 steps, so the
 * bar is moved only when the new step is a multiple of 10.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ProgressDecreaseClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ProgressDecreaseClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// The step never drops below 10: from 15 it goes to 10, and at 10 a click does nothing.
		if (this.activities.fastSwitchStep > 10) {
			this.activities.fastSwitchStep -= 5;
			// The remainder is the step modulo 10. For example, 25 becomes 20, the remainder is 0,
			// and the bar is set to 2; 30 becomes 25, the remainder is 5, and the bar stays at 3.
			final int remainder = this.activities.fastSwitchStep
					- (this.activities.fastSwitchStep / 10 * 10);
			if (remainder == 0)
				this.activities.seekBar.setProgress(this.activities.fastSwitchStep / 10);
			this.activities.updateEndTime(this.activities.fastSwitchStep);
		}
	}
}
