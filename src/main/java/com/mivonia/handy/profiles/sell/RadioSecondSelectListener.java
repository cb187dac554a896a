/*
 * Makes secondButton the only checked button of the pair by setting both buttons by hand, so the
 * two act as one choice. It then refreshes the profile editor's group name list.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.RadioButton;

class RadioSecondSelectListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final RadioButton firstButton;
    private final RadioButton secondButton;
    RadioSecondSelectListener(LocalActivityProfilesEdit profileEdit, RadioButton firstButton, RadioButton secondButton) {
        this.profileEdit = profileEdit;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v)
    {
        firstButton.setChecked(false);
        secondButton.setChecked(true);
        profileEdit.updateGroupNames();
    }
}
