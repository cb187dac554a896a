package com.mivonia.handy.profiles.sell;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Copies the edited SMS reply into filterText, which the dialog's OK button saves.
 */
class SmsTextWatcher implements TextWatcher {

	final CallFilterSmsDialogListener listener;
	private final EditText editText;

	SmsTextWatcher(CallFilterSmsDialogListener listener, EditText editText) {
		this.listener = listener;
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		listener.profileEdit.filterText = editText.getText().toString();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
