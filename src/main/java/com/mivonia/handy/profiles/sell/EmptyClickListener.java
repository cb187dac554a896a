/*
 * Click handler with an empty body, so clicks on the view it is attached to change nothing.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final LocalActivities activities;

    EmptyClickListener(LocalActivities activities) {
        this.activities = activities;
    }

    @Override
    public void onClick(View view) {
    }
}
