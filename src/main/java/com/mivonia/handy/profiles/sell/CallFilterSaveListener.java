/*
 * Checks the call filter dialog before moving on: one of the first four radios and one of the last
 * two must be checked. When both are set, radioFive opens contact search and radioSix opens the
 * groups dialog; otherwise a toast is shown.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

class CallFilterSaveListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final RadioButton radioOne;
    private final RadioButton radioTwo;
    private final RadioButton radioThree;
    private final RadioButton radioFour;
    private final RadioButton radioFive;
    private final RadioButton radioSix;
    CallFilterSaveListener(LocalActivityProfilesEdit profileEdit, RadioButton radioOne, RadioButton radioTwo, RadioButton radioThree, RadioButton radioFour, RadioButton radioFive, RadioButton radioSix) {
        this.profileEdit = profileEdit;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
    }

    @Override
    public void onClick(View v)
    {
        // Both groups need a choice. For example, radioTwo with radioSix opens the groups dialog,
        // while radioTwo alone shows the SetCB toast and nothing opens.
        if ((radioOne.isChecked() || radioTwo.isChecked() || radioThree.isChecked() || radioFour.isChecked()) && (radioFive.isChecked() || radioSix.isChecked()))
        {
            // Only one of the two is followed; if both were checked, contact search wins.
            if (radioFive.isChecked())
            {
                profileEdit.showContactSearchDialog();
            }
            else if (radioSix.isChecked())
            {
                profileEdit.showGroupsDialog();
            }
        }
        else
        {
            Toast.makeText(profileEdit.context, profileEdit.getResources().getString(R.string.SetCB), Toast.LENGTH_LONG).show();
        }
    }
}
