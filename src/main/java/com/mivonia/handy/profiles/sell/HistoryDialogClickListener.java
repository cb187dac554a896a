/*
 * Click handler that holds only a LocalActivities reference; every click makes the same single
 * call and nothing is stored between clicks.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Clicking only opens the activity's history dialog.
 */
class HistoryDialogClickListener implements View.OnClickListener {
    final LocalActivities activity;

    HistoryDialogClickListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showHistoryDialog();
    }
}
