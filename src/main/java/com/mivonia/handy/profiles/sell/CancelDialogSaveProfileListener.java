/*
 * Click handler that passes the profile id, name and charger type captured at construction on to
 * the next dialog step.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

/**
 * Writes nothing; it swaps this dialog for the new charger rule dialog with the captured values.
 */
class CancelDialogSaveProfileListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;
    private final int profileId;
    private final String profileName;
    private final int chargerType;

    /**
     * All three values are fixed when the listener is built, so later edits elsewhere do not
     * change what a click passes on.
     */
    CancelDialogSaveProfileListener(LocalActivities activities, Dialog dialog, int profileId, String profileName, int chargerType) {
        this.activities = activities;
        this.dialog = dialog;
        this.profileId = profileId;
        this.profileName = profileName;
        this.chargerType = chargerType;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first means this dialog is closed before the charger rule dialog appears.
        dialog.cancel();
        activities.showNewChargerRuleDialog(profileId, profileName, chargerType);
    }
}
