package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click handler with no effect: the button stays clickable but changes nothing.
 */
class EmptyClickListenerSecond implements View.OnClickListener {

    final LocalActivities activities;

    EmptyClickListenerSecond(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View view) {
    }
}
