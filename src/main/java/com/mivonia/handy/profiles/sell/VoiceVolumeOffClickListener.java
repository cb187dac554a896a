/*
 * Turns the voice-call-volume setting off for the edited profile. It releases the preview player,
 * restores the voice-call stream to owner.savedVolume and writes 0 to VolumeVoice. It then
 * rebuilds the settings list and dismisses the dialog.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

class VoiceVolumeOffClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final Uri uri;
    private final MediaPlayer player;
    private final AudioManager audio;
    private final Dialog dialog;

    VoiceVolumeOffClickListener(LocalActivityProfilesEdit owner, Uri uri, MediaPlayer player,
                                AudioManager audio, Dialog dialog) {
        this.owner = owner;
        this.uri = uri;
        this.player = player;
        this.audio = audio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With a null uri, the player is not released.
        if (uri != null) {
            player.release();
        }
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, owner.savedVolume, 0);
        // The single update sits between openWritable and close, and the settings list is rebuilt
        // only afterwards.
        owner.database.openWritable();
        owner.database.updateProfileIntField(owner.profileId, "VolumeVoice", 0);
        owner.database.close();
        owner.buildSettingsList();
        dialog.dismiss();
    }
}
