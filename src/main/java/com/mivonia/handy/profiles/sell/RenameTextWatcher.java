/*
 * Mirrors an edit box into the activity's shared displayText after every change, so the value is
 * current whenever the dialog's OK listener reads it.
 */
package com.mivonia.handy.profiles.sell;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Copies the text typed in a name, title or keyword box into displayText, which the dialog's OK
 * listener reads.
 */
class RenameTextWatcher implements TextWatcher {

	final LocalActivities activities;
	private final EditText editText;

	RenameTextWatcher(LocalActivities activities, EditText editText) {
		this.activities = activities;
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		// Each change overwrites the previous value, so only the latest text survives. An emptied
		// box stores an empty string, never null.
		activities.displayText = editText.getText().toString();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
