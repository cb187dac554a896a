package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click handler with no effect: the button stays clickable but changes nothing.
 */
class EmptyClickListenerThird implements View.OnClickListener {

    final LocalActivities activities;

    EmptyClickListenerThird(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View view) {
    }
}
