/*
 * Gives a live window preview of the brightness seek bar and records its position in
 * activity.brightnessValue. BrightnessSaveListener later stores that value.
 */
package com.mivonia.handy.profiles.sell;

import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class ScreenBrightnessSeekListener implements OnSeekBarChangeListener {

	final LocalActivityProfilesEdit activity;
	
	ScreenBrightnessSeekListener(LocalActivityProfilesEdit activity) {
		this.activity=activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Stores the raw progress, including 0, even though the window preview below handles 0
		// differently.
		activity.brightnessValue=progress;
		Window window=activity.getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		// Progress above 0 scales onto 0.0–1.0, so 51 gives 0.2. Progress 0 instead gives full
		// brightness, 1.0.
		if (progress>0) {
			layoutParams.screenBrightness=progress/255.0f;
		} else {
			layoutParams.screenBrightness=1.0f;
		}
		activity.getWindow().setAttributes(layoutParams);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
