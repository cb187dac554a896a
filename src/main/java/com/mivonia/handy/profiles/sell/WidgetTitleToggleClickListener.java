/*
 * Flips the widget title setting on the activity, then has the profile manager show the
 * notification again with the activity's context and false.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class WidgetTitleToggleClickListener implements View.OnClickListener {
    final LocalActivities activity;

    WidgetTitleToggleClickListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The widget title is toggled before the widget update is called.
        this.activity.toggleWidgetTitle();
        this.activity.profileManager.showNotification(this.activity.context, false);
    }
}
