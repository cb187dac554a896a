/*
 * Gives a live preview for the voice-call-volume slider. Each progress change is kept in
 * owner.volume for the voice On button and applied straight to the voice-call stream.
 */
package com.mivonia.handy.profiles.sell;

import android.media.AudioManager;
import android.widget.SeekBar;

class VoiceVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LocalActivityProfilesEdit owner;
    private final AudioManager audio;

    VoiceVolumeSeekListener(LocalActivityProfilesEdit owner, AudioManager audio) {
        this.owner = owner;
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress changes made from code also reach owner.volume and the
        // stream.
        owner.volume = progress;
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
