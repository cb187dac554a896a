package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * The click handler body is empty, so clicks have no effect.
 */
class NoOpClickListenerOne implements View.OnClickListener {
    final LocalActivities activity;

    NoOpClickListenerOne(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
