/*
 * Click handler that writes one profile choice to a charger rule in ruleDb and refreshes the
 * charger rule list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Saves profileId through setChargerProfile for ruleId, then cancels the dialog and reloads.
 */
class SaveRuleValueListener implements View.OnClickListener {

    final LocalActivities activities;
    private final int ruleId;
    /**
     * Kept as an int here, unlike the String id in SaveRuleProfileListener, because it goes to
     * setChargerProfile.
     */
    private final int profileId;
    private final Dialog dialog;

    SaveRuleValueListener(LocalActivities activities, int ruleId, int profileId, Dialog dialog) {
        this.activities = activities;
        this.ruleId = ruleId;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activities.ruleDb.openWritable();
        activities.ruleDb.setChargerProfile(ruleId, profileId);
        activities.ruleDb.closeDatabase();
        dialog.cancel();
        // Reloading after the write lets the list show the profile just stored.
        activities.loadChargerRules();
    }
}
