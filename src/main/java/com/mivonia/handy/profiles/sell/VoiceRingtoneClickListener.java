/*
 * Forwards the click to pickVoiceRingtone on the edit activity, which does the picking; unlike
 * RingtoneListener, it builds no intent itself.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Opens the ringtone picker through the owning activity. This listener holds no state.
 */
class VoiceRingtoneClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;

    VoiceRingtoneClickListener(LocalActivityProfilesEdit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pickVoiceRingtone();
    }
}
