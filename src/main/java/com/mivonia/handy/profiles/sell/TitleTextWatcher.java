package com.mivonia.handy.profiles.sell;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Copies the edited location title into displayText, which SaveCapitalizedTitleListener reads.
 */
class TitleTextWatcher implements TextWatcher {

	final LocalActivities activities;
	private final EditText editText;

	TitleTextWatcher(LocalActivities activities, EditText editText) {
		this.activities = activities;
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		activities.displayText = editText.getText().toString();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
