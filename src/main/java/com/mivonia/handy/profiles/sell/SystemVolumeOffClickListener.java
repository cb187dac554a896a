/*
 * Turns the system-volume setting off for the edited profile. It releases the preview player,
 * restores the system stream to owner.savedVolume and writes 0 to VolumeSystem. It then rebuilds
 * the settings list and dismisses the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class SystemVolumeOffClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final Uri uri;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    SystemVolumeOffClickListener(LocalActivityProfilesEdit owner, Uri uri, MediaPlayer player,
                                 AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.uri = uri;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The release is skipped when uri is null.
        if (uri != null) {
            player.release();
        }
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, owner.savedVolume, 0);
        // Opening for writing, the single update and close happen in that order before
        // buildSettingsList runs.
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeSystem", 0);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
