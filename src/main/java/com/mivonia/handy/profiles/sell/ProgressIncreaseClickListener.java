package com.mivonia.handy.profiles.sell;

import android.view.View;

class ProgressIncreaseClickListener implements View.OnClickListener {
	final LocalActivities activities;

	ProgressIncreaseClickListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		// Steps up by 5 while below 600. The bar moves only on multiples of 10, so 35 to 40 sets
		// progress 4.
		if (this.activities.seekValue < 600) {
			this.activities.seekValue += 5;
			// i is seekValue modulo 10.
			final int i = this.activities.seekValue
					- (this.activities.seekValue / 10 * 10);
			if (i == 0)
				this.activities.seekBar.setProgress(this.activities.seekValue / 10);
			this.activities.updateEndTime(this.activities.seekValue);
		}
	}
}
