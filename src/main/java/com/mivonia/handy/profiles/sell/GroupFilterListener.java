/*
 * Records whether a contact group is selected for the profile's call filter each time its checkbox
 * is clicked. The change is committed at once and the shown group names are refreshed.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;

class GroupFilterListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final CheckBox checkBox;
    private final String groupName;
    GroupFilterListener(LocalActivityProfilesEdit profileEdit, CheckBox checkBox, String groupName) {
        this.profileEdit = profileEdit;
        this.checkBox = checkBox;
        this.groupName = groupName;
    }

    @Override
    public void onClick(View view) {
        if (checkBox.isChecked()) {
            // The group name goes into the key as it is, so profile 3 and group Family give
            // CallFilterGroup+3+Family, and two groups with the same name share one flag.
            profileEdit.prefsEditor.putBoolean("CallFilterGroup+" + profileEdit.profileId + "+" + groupName, true);
            profileEdit.prefsEditor.commit();
            profileEdit.updateGroupNames();
        } else {
            profileEdit.prefsEditor.putBoolean("CallFilterGroup+" + profileEdit.profileId + "+" + groupName, false);
            profileEdit.prefsEditor.commit();
            profileEdit.updateGroupNames();
        }
    }
}
