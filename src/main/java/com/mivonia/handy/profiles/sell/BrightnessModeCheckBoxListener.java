/*
 * Click handler that keeps the activity's brightnessMode field and the seek bar's enabled state in
 * step with one check box.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.SeekBar;

class BrightnessModeCheckBoxListener implements OnClickListener {

	final LocalActivityProfilesEdit activity;

	private final CheckBox checkBox;
	
	private final SeekBar seekBar;
	
	BrightnessModeCheckBoxListener(LocalActivityProfilesEdit activity, CheckBox checkBox, SeekBar seekBar) {
		this.activity=activity;
		this.checkBox=checkBox;
		this.seekBar=seekBar;
	}
	
	/**
	 * Checked sets brightnessMode 1 and locks the seek bar; unchecked sets 0 and unlocks it.
	 * BrightnessSaveListener stores this value.
	 */
	@Override
	public void onClick(View v) {
		// isChecked already holds the new state here, because a CheckBox toggles itself before
		// notifying its click listener.
		if (checkBox.isChecked()) {
			seekBar.setEnabled(false);
			activity.brightnessMode=1;
		} else {
			seekBar.setEnabled(true);
			activity.brightnessMode=0;
		}
	}

}
