/*
 * Click handler for the fourth of four radio buttons grouped by hand. It clears the other three,
 * checks the fourth and sets owner.callFilterMode to 4.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.RadioButton;

class SelectOptionFourClickListener implements View.OnClickListener {

    final LocalActivityProfilesEdit owner;
    private final RadioButton firstButton;
    private final RadioButton secondButton;
    private final RadioButton thirdButton;
    private final RadioButton fourthButton;

    SelectOptionFourClickListener(LocalActivityProfilesEdit owner, RadioButton firstButton,
                                  RadioButton secondButton, RadioButton thirdButton, RadioButton fourthButton) {
        this.owner = owner;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    public void onClick(View view) {
        // Every button is set explicitly, so exactly one ends up checked whatever was checked
        // before. For example, after the second was chosen, this click leaves only the fourth
        // checked and the mode at 4.
        firstButton.setChecked(false);
        secondButton.setChecked(false);
        thirdButton.setChecked(false);
        fourthButton.setChecked(true);
        owner.callFilterMode = 4;
    }
}
