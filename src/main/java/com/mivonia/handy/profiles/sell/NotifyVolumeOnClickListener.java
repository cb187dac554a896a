/*
 * Turns the notification-volume setting on for the edited profile. It releases the preview player,
 * returns the notification stream to owner.savedVolume and writes 1 to VolumeNotify and
 * owner.volume to VolumeNotifySeekBar. It then rebuilds the settings list and dismisses the
 * dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

class NotifyVolumeOnClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    NotifyVolumeOnClickListener(LocalActivityProfilesEdit owner, MediaPlayer player,
                                AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        player.release();
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, owner.savedVolume, 0);
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeNotify", 1);
        // The stored level is owner.volume, which NotifyVolumeSeekListener writes as the slider
        // moves. For example, a slider left at 4 stores 4.
        owner.database.updateProfileIntField(owner.profileId, "VolumeNotifySeekBar", owner.volume);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
