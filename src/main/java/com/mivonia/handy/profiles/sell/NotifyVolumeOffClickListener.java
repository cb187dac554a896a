/*
 * Turns the notification-volume setting off for the edited profile. It releases the preview
 * player, restores the notification stream to owner.savedVolume and stores 0 in VolumeNotify. It
 * then rebuilds the settings list and dismisses the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

class NotifyVolumeOffClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    NotifyVolumeOffClickListener(LocalActivityProfilesEdit owner, MediaPlayer player,
                                 AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The release has no null or uri check, so player must be set.
        player.release();
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, owner.savedVolume, 0);
        // The open, write and close bracket the single update, and the list rebuild follows the
        // close.
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeNotify", 0);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
