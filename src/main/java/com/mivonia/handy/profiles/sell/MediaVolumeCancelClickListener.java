/*
 * Cancel button of the media-volume dialog. It releases the preview player, puts the music stream
 * back to owner.savedVolume and dismisses the dialog. It does no database write and no list
 * rebuild, so the profile keeps its earlier values.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class MediaVolumeCancelClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final Uri uri;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    MediaVolumeCancelClickListener(LocalActivityProfilesEdit owner, Uri uri, MediaPlayer player,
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
        // Flags of 0 set the level without showing the system volume panel or playing a feedback
        // sound.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, owner.savedVolume, 0);
        dialog.dismiss();
    }
}
