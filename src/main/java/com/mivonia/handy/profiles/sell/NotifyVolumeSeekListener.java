/*
 * Gives a live preview for the notification-volume slider. Each progress value goes to
 * owner.volume and straight to the notification stream, so the user hears the level before
 * choosing on or cancel.
 */
package com.mivonia.handy.profiles.sell;

import android.media.AudioManager;
import android.widget.SeekBar;

class NotifyVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LocalActivityProfilesEdit owner;
    private final AudioManager audio;

    NotifyVolumeSeekListener(LocalActivityProfilesEdit owner, AudioManager audio) {
        this.owner = owner;
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is kept on owner so NotifyVolumeOnClickListener can store it. fromUser is
        // ignored, so progress changes made from code count too.
        owner.volume = progress;
        // Applied to the notification stream, the one the notify buttons restore.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
