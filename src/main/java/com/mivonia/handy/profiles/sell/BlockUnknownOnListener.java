/*
 * Handles a click on the option that turns on blocking of unknown callers for the profile being
 * edited. It checks firstButton, unchecks secondButton and stages true under
 * ExtraCallFilterBlockUnknow plus the profile id.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.RadioButton;

class BlockUnknownOnListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final RadioButton firstButton;
    private final RadioButton secondButton;
    BlockUnknownOnListener(LocalActivityProfilesEdit profileEdit, RadioButton firstButton, RadioButton secondButton) {
        this.profileEdit = profileEdit;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v)
    {
        firstButton.setChecked(true);
        secondButton.setChecked(false);
        // Only staged on the shared editor; the value is written out when other code commits
        // prefsEditor, such as CallFilterApplyListener.
        profileEdit.prefsEditor.putBoolean("ExtraCallFilterBlockUnknow"+profileEdit.profileId, true);
    }
}
