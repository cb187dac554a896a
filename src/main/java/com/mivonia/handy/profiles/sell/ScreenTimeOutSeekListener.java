/*
 * Turns the timeout seek bar's position, in milliseconds, into a rounded timeout. It stores the
 * result in activity.screenTimeout for the apply listener and updates the label text.
 */
package com.mivonia.handy.profiles.sell;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class ScreenTimeOutSeekListener implements OnSeekBarChangeListener {

	final LocalActivityProfilesEdit activity;
	
	ScreenTimeOutSeekListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Up to 10 s means default; below one minute round to 10 s steps, above to whole minutes
		if (progress<=10000) {
			activity.screenTimeout=-1;
		} else if (progress<60001) {
			// Integer division truncates, so 34567 gives 30000, and 60000 itself gives 60000.
			activity.screenTimeout=(progress/10000)*10000;
		} else {
			// Truncates to whole minutes, so 125000 gives 120000.
			activity.screenTimeout=(progress/60000)*60000;
		}
		if (activity.screenTimeout==-1) {
			activity.label.setText(activity.getResources().getString(R.string.ScreenTimeOutD));
		} else if (activity.screenTimeout<60000) {
			// Only whole 10 s steps reach this line, so 30000 is shown as "30 s".
			activity.label.setText(activity.screenTimeout/1000+" s");
		} else if (activity.screenTimeout>=60000) {
			// A value of exactly 60000 shows "1 min", and 120000 shows "2 min".
			activity.label.setText(activity.screenTimeout/60000+" min");
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
