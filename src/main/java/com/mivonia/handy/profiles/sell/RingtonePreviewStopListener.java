/*
 * Closes the ringtone preview dialog. It releases the preview player and restores the alarm stream
 * volume the activity saved before the preview.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class RingtonePreviewStopListener implements OnClickListener {

	private final Uri uri;
	private final MediaPlayer player;
	private final AudioManager audioManager;
	
	private final Dialog dialog;
	
	final LocalActivityProfilesEdit activity;
	
	
	RingtonePreviewStopListener(LocalActivityProfilesEdit activity, Uri uri, MediaPlayer player, AudioManager audioManager, Dialog dialog) {
		this.activity=activity;
		this.uri=uri;
		this.player=player;
		this.audioManager=audioManager;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The player is released only when a uri was given.
		if (uri!=null) player.release();
		// Restores STREAM_ALARM to activity.savedVolume, and flags 0 means no volume panel is
		// shown.
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, activity.savedVolume, 0);
		dialog.dismiss();
	}
	
}
