/*
 * Flips the AskBeforeProfileActivation boolean preference, commits it, and then has the activity
 * repopulate its preference display.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class ToggleAskBeforeActivationClickListener implements View.OnClickListener {
    final LocalActivities activity;

    ToggleAskBeforeActivationClickListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An absent key counts as true, so the first click on a fresh install stores false.
        if (this.activity.prefs.getBoolean("AskBeforeProfileActivation", true)) {
            this.activity.prefsEditor.putBoolean("AskBeforeProfileActivation", false);
            this.activity.prefsEditor.commit();
        } else {
            this.activity.prefsEditor.putBoolean("AskBeforeProfileActivation", true);
            this.activity.prefsEditor.commit();
        }

        this.activity.populatePreferences();
    }
}
