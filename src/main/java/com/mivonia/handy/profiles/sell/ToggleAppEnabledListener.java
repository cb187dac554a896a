/*
 * Hands the click to the activity's toggleAppEnabled, so the enabled state is read and flipped
 * there and is never cached here.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click only calls toggleAppEnabled; no state is kept here.
 */
class ToggleAppEnabledListener implements View.OnClickListener {

    final LocalActivities activities;

    ToggleAppEnabledListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View view) {
        activities.toggleAppEnabled();
    }
}
