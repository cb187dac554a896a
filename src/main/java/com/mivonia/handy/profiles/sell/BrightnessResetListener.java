/*
 * Handler for the brightness dialog's reset button. It combines the cancel listener's restore of
 * saved system and window brightness with a database write and a rebuild of the settings list. The
 * order is restore, write, rebuild, dismiss, so the rebuilt list already shows the stored 0.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

class BrightnessResetListener implements OnClickListener {

	private final Dialog dialog;
	
	final LocalActivityProfilesEdit activity;

	BrightnessResetListener(LocalActivityProfilesEdit activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	
	/**
	 * Restores the original system and window brightness the same way the cancel listener does. Then
	 * it stores ScreenBrightness 0 and leaves the mode and level keys untouched.
	 */
	@Override
	public void onClick(View v) {
		// The automatic branch writes only the mode and sets the window to 128/255; the manual
		// branch also restores the saved level and derives the window value from it.
		if (activity.savedBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			Settings.System.putInt(activity.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			Window window=activity.getWindow();
			WindowManager.LayoutParams layoutParams=window.getAttributes();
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
			layoutParams.screenBrightness = activity.savedBrightness / 255f;
			window.setAttributes(layoutParams);
		}
		// System brightness is restored before the profile write, which undoes the live seek bar
		// preview whichever dialog button is used.
		activity.database.openWritable();
		// The activity's profileId selects the row; this one field is the only value that changes.
		activity.database.updateProfileIntField(activity.profileId, "ScreenBrightness", 0);
		activity.database.close();
		// Runs after the write and close, so the rebuilt list reads the value just stored.
		activity.buildSettingsList();
		dialog.dismiss();
	}

}
