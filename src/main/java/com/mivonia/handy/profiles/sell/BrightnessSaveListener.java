/*
 * Applies the brightness chosen in the dialog to both the system settings and this window, then
 * stores it in the open profile. The activity's savedBrightnessMode picks the branch: automatic
 * sets the system mode to automatic, and anything else sets manual mode with savedBrightness as
 * the system level. The listener reads state that other code fills in on
 * LocalActivityProfilesEdit, namely savedBrightness, brightnessMode, brightnessValue and
 * profileId. It then writes three profile fields, rebuilds the settings list and closes the
 * dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

class BrightnessSaveListener implements OnClickListener {

	private final Dialog dialog;
	final LocalActivityProfilesEdit activity;
	BrightnessSaveListener(LocalActivityProfilesEdit activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.savedBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			Settings.System.putInt(activity.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			Window window = activity.getWindow();
			WindowManager.LayoutParams layoutParams = window
					.getAttributes();
			// In automatic mode the window gets a fixed mid-scale level, 128/255 ≈ 0.502, because
			// savedBrightness is not used on this path.
			layoutParams.screenBrightness = 128f / 255f;
			window.setAttributes(layoutParams);
		} else {
			Settings.System.putInt(activity.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(activity.getContentResolver(),
			        Settings.System.SCREEN_BRIGHTNESS, 
			        activity.savedBrightness);
			Window window=activity.getWindow();
			WindowManager.LayoutParams layoutParams=window.getAttributes();
			// Maps the 0–255 system level onto the window's 0.0–1.0 scale with float division, so
			// 204 gives 0.8.
			layoutParams.screenBrightness = activity.savedBrightness / 255f;
			window.setAttributes(layoutParams);
		}
		// All three writes share this one open, and the close below ends it.
		activity.database.openWritable();
		// Writes 1 on both branches, before the mode and seek values are stored.
		activity.database.updateProfileIntField(activity.profileId, "ScreenBrightness", 1);
		// brightnessMode is 1 when the check box is checked and 0 otherwise. brightnessValue is
		// the last seek progress seen.
		activity.database.updateProfileIntField(activity.profileId, "ScreenBrightnessMode", activity.brightnessMode);
		activity.database.updateProfileIntField(activity.profileId, "ScreenBrightnessSeekBar", activity.brightnessValue);
		activity.database.close();
		// Runs only after close, so the list is rebuilt once all three fields are written.
		activity.buildSettingsList();
		dialog.dismiss();
	}

}
