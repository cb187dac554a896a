/*
 * Turns the alarm-volume setting off for the profile being edited. On click it releases the
 * preview player, puts the alarm stream back to owner.savedVolume and stores 0 in the profile's
 * VolumeAlarm field. It then rebuilds the settings list and dismisses the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class AlarmVolumeOffClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final Uri uri;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    AlarmVolumeOffClickListener(LocalActivityProfilesEdit owner, Uri uri, MediaPlayer player,
                                AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.uri = uri;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The player is released only when a uri was passed in. With a null uri the player is not
        // touched.
        if (uri != null) {
            player.release();
        }
        audio.setStreamVolume(AudioManager.STREAM_ALARM, owner.savedVolume, 0);
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeAlarm", 0);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
