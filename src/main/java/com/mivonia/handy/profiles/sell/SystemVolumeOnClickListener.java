/*
 * Turns the system-volume setting on for the edited profile. It releases the preview player and
 * restores the system stream to owner.savedVolume. It then stores 1 in VolumeSystem and
 * owner.volume in VolumeSystemSeekBar before rebuilding the settings list and dismissing the
 * dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class SystemVolumeOnClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final Uri uri;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    SystemVolumeOnClickListener(LocalActivityProfilesEdit owner, Uri uri, MediaPlayer player,
                                AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.uri = uri;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (uri != null) {
            player.release();
        }
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, owner.savedVolume, 0);
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeSystem", 1);
        // owner.volume holds the last value SystemVolumeSeekListener saw. For example, a slider
        // left at 3 stores 3, while the device stream goes back to savedVolume.
        owner.database.updateProfileIntField(owner.profileId, "VolumeSystemSeekBar", owner.volume);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
