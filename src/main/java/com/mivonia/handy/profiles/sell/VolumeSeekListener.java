/*
 * Applies the volume seek bar's position to the alarm stream immediately and keeps it in
 * activity.volume. RingtonePreviewStopListener later resets the stream to activity.savedVolume.
 */
package com.mivonia.handy.profiles.sell;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class VolumeSeekListener implements OnSeekBarChangeListener {

	final LocalActivityProfilesEdit activity;
	
	private final AudioManager audioManager;
	
	VolumeSeekListener(LocalActivityProfilesEdit activity, AudioManager audioManager) {
		this.activity=activity;
		this.audioManager=audioManager;
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.volume=progress;
		// Runs on every progress change, including changes made in code. Flags 0 means no system
		// volume panel is shown.
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
