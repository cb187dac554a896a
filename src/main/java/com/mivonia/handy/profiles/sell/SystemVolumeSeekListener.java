/*
 * Gives a live preview for the system-volume slider. Each progress change is kept in owner.volume
 * for the system On button and applied at once to the system stream.
 */
package com.mivonia.handy.profiles.sell;

import android.media.AudioManager;
import android.widget.SeekBar;

class SystemVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LocalActivityProfilesEdit owner;
    private final AudioManager audio;

    SystemVolumeSeekListener(LocalActivityProfilesEdit owner, AudioManager audio) {
        this.owner = owner;
        this.audio = audio;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also changes owner.volume and the
        // stream.
        owner.volume = progress;
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

}
