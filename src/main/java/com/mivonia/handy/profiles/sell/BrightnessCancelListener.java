/*
 * Cancel handler for the brightness dialog that undoes the preview using the brightness state kept
 * on LocalActivityProfilesEdit. It needs savedBrightnessMode and savedBrightness to be filled
 * before it runs; BrightnessResetListener repeats the same restore steps before its own database
 * write.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

class BrightnessCancelListener implements OnClickListener {

	private final Dialog dialog;
	final LocalActivityProfilesEdit activity;
	
	BrightnessCancelListener(LocalActivityProfilesEdit activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	/**
	 * Puts the system brightness back to savedBrightnessMode and savedBrightness, then
	 * closes the dialog. Nothing is written to the profile.
	 */
	@Override
	public void onClick(View v) {
		// Any mode other than automatic, including an unexpected value, takes the manual branch.
		if (activity.savedBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			Settings.System.putInt(activity.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			Window window=activity.getWindow();
			WindowManager.LayoutParams layoutParams=window.getAttributes();
			// While automatic mode is restored, the window override is set to mid level, 128/255 ≈
			// 0.50.
			layoutParams.screenBrightness = 128f / 255f;
			window.setAttributes(layoutParams);
		} else {
			// The mode is switched to manual first and the saved level written after it, so both
			// system settings end up matching the saved manual state.
			Settings.System.putInt(activity.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(activity.getContentResolver(),
			        Settings.System.SCREEN_BRIGHTNESS, 
			        activity.savedBrightness);
			// The window override is set as well, because a window's screenBrightness attribute
			// takes precedence over the system setting while this activity is shown.
			Window window=activity.getWindow();
			WindowManager.LayoutParams layoutParams=window.getAttributes();
			// For example, an original brightness of 200 gives 200/255 ≈ 0.78.
			layoutParams.screenBrightness = activity.savedBrightness / 255f;
			window.setAttributes(layoutParams);
		}
		dialog.dismiss();
	}

}
