/*
 * Records whether one contact is selected for the profile's call filter each time its checkbox is
 * clicked. The change is committed at once and the shown contact names are refreshed.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;

class ContactFilterListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final CheckBox checkBox;
    private final String contactId;
    ContactFilterListener(LocalActivityProfilesEdit profileEdit, CheckBox checkBox, String contactId) {
        this.profileEdit = profileEdit;
        this.checkBox = checkBox;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View view) {
        if (checkBox.isChecked()) {
            // Example key: profile 3 and contact id "42" give CallFilterContact+3+42. parseInt
            // maps "042" to the same key, and a non-numeric id throws NumberFormatException.
            profileEdit.prefsEditor.putBoolean("CallFilterContact+"+profileEdit.profileId+"+"+Integer.parseInt(contactId), true);
            profileEdit.prefsEditor.commit();
            profileEdit.updateContactNames();
        } else {
            profileEdit.prefsEditor.putBoolean("CallFilterContact+"+profileEdit.profileId+"+"+Integer.parseInt(contactId), false);
            profileEdit.prefsEditor.commit();
            profileEdit.updateContactNames();
        }
    }
}
