/*
 * Builds a system ringtone-picker intent and starts it for a result from the activity. The chosen
 * sound comes back later through the activity's onActivityResult, not through this listener.
 */
package com.mivonia.handy.profiles.sell;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ringtone picker with the stored notification ringtone preselected. Request code 2
 * makes onActivityResult store the picked sound in PrefsNotificationRingtone.
 */
class RingtoneListener implements View.OnClickListener {

	final LocalActivities activities;

	RingtoneListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// The picker's title is taken from the app's string resources.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
				activities.getResources().getString(R.string.PreferencesNotificationRingtone));
		// onActivityResult stores only a picked URI, so the silent entry is hidden.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		// The list is limited to notification sounds, matching the preference it fills.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		// Preselects the stored choice; when PrefsNotificationRingtone was never saved, the
		// fallback URI given here is preselected instead.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(activities.prefs.getString(
				"PrefsNotificationRingtone", "content://settings/system/ringtone")));
		activities.startActivityForResult(intent, 2);
	}

}
