/*
 * Gives a live preview for the media-volume slider. Each progress change is copied to
 * owner.volume, which the media On button later stores, and is applied at once to the music
 * stream.
 */
package com.mivonia.handy.profiles.sell;

import android.media.AudioManager;
import android.widget.SeekBar;

class MediaVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LocalActivityProfilesEdit owner;
    private final AudioManager audio;

    MediaVolumeSeekListener(LocalActivityProfilesEdit owner, AudioManager audio) {
        this.owner = owner;
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also changes owner.volume and the
        // stream.
        owner.volume = progress;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
