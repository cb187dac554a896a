/*
 * Opens a dialog for editing the SMS text tied to the call filter. It seeds the profile editor's
 * shared filterText with the stored text and tints the title from the profile's icon color. It
 * then wires cancel, reset and OK buttons whose listeners reach the editor through this object and
 * write results into titleView. Any exception while building the dialog is logged instead of
 * propagating.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class CallFilterSmsDialogListener implements View.OnClickListener {
    final LocalActivityProfilesEdit profileEdit;
    private final TextView titleView;
    CallFilterSmsDialogListener(LocalActivityProfilesEdit profileEdit, TextView titleView) {
        this.profileEdit = profileEdit;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Cleared first so that a failure before the stored text is read does not leave text
            // from an earlier edit in the shared field.
            profileEdit.filterText = "";

            Dialog dialog = new Dialog(profileEdit.context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_edit_text);
            // The dialog is shown before its views are looked up; the title and buttons are then
            // filled in on the visible dialog.
            dialog.show();

            profileEdit.label = (TextView) dialog.findViewById(R.id.DialogTitle);
            profileEdit.label.setText(profileEdit.getResources().getString(R.string.CallFilterSmsTitle));
            // Red, blue, purple, green and orange map to their own colors. color_black maps to red
            // below Honeycomb and to blue from Honeycomb on, and any other value falls back to
            // blue. A null iconColor throws here and is caught by the catch below.
            if (profileEdit.iconColor.equals("color_red"))
            {
                profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.red));
            }
            else if (profileEdit.iconColor.equals("color_blue"))
            {
                profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.blue));
            }
            else if (profileEdit.iconColor.equals("color_purple"))
            {
                profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.purple));
            }
            else if (profileEdit.iconColor.equals("color_green"))
            {
                profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.green));
            }
            else if (profileEdit.iconColor.equals("color_orange"))
            {
                profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.orange));
            }
            else if (profileEdit.iconColor.equals("color_black"))
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.red));
                }
                else
                {
                    profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.blue));
                }
            }
            else
            {
                profileEdit.label.setBackgroundColor(profileEdit.getResources().getColor(R.color.blue));
            }

            // The default is an empty string when nothing was saved for this profile, so the edit
            // field then starts blank.
            profileEdit.filterText = profileEdit.prefs.getString("ExtraCallFilterSmsText"+profileEdit.profileId, "");

            EditText editText = (EditText) dialog.findViewById(R.id.DialogEditText);
            editText.setText(profileEdit.filterText);
            editText.addTextChangedListener(new CallForwardingTextWatcher(profileEdit, editText));

            Button cancelButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
            cancelButton.setOnClickListener(new SmsTextCancelListener(this, dialog));

            Button resetButton = (Button) dialog.findViewById(R.id.DialogButtonReset);
            resetButton.setVisibility(View.VISIBLE);
            // Reset stores an empty text and puts the default label back into titleView.
            resetButton.setOnClickListener(new SmsTextResetListener(this, titleView, dialog));

            Button okButton = (Button)dialog.findViewById(R.id.DialogButtonOk);
            // OK saves and closes only when filterText is non-empty.
            okButton.setOnClickListener(new SmsTextOkListener(this, titleView, dialog));
        }
        catch (Exception e)
        {
            profileEdit.logger.logError(profileEdit.context, "Activities(ProfileRename)" + e.toString());
        }
    }
}
