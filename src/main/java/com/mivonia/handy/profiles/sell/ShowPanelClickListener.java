/*
 * Holds only a reference to the shared activity. Since the clicked view is ignored, one instance
 * can serve several views.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Clicking only forwards to the activity's showColorPickerDialog.
 */
class ShowPanelClickListener implements View.OnClickListener {
    final LocalActivities activity;

    ShowPanelClickListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showColorPickerDialog();
    }
}
