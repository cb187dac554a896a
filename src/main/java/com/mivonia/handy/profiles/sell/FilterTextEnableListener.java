/*
 * Keeps a text field usable only while its checkbox is unchecked. On each click the field is
 * disabled when the box is checked and enabled when it is not.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class FilterTextEnableListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final CheckBox checkBox;
    private final EditText textField;
    FilterTextEnableListener(LocalActivityProfilesEdit profileEdit, CheckBox checkBox, EditText textField) {
        this.profileEdit = profileEdit;
        this.checkBox = checkBox;
        this.textField = textField;
    }

    @Override
    public void onClick(View v)
    {
        if (checkBox.isChecked())
        {
            textField.setEnabled(false);
        }
        else
        {
            textField.setEnabled(true);
        }
    }
}
