/*
 * Turns the alarm-volume setting on. It releases the preview player and returns the alarm stream
 * to owner.savedVolume, so the device keeps its earlier level. It then stores 1 in VolumeAlarm and
 * the level held in owner.volume in VolumeAlarmSeekBar, so the chosen level lives in the profile
 * rather than on the device.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class AlarmVolumeOnClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final Uri uri;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    AlarmVolumeOnClickListener(LocalActivityProfilesEdit owner, Uri uri, MediaPlayer player,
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
        // The stream is restored before the database work, so the device level is already back to
        // savedVolume even if a later call fails.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, owner.savedVolume, 0);
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeAlarm", 1);
        // Both fields are written between one openWritable and one close, so the flag and its
        // level are updated in the same open session.
        owner.database.updateProfileIntField(owner.profileId, "VolumeAlarmSeekBar", owner.volume);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
