/*
 * Cancel button of the notification-volume dialog. It releases the preview player, resets the
 * notification stream to owner.savedVolume and dismisses the dialog without writing to the
 * database.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

class NotifyVolumeCancelClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    NotifyVolumeCancelClickListener(LocalActivityProfilesEdit owner, MediaPlayer player,
                                    AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Unlike the uri-based listeners, release is called here with no check, so player must be
        // non-null when a click arrives.
        player.release();
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, owner.savedVolume, 0);
        dialog.dismiss();
    }

}
