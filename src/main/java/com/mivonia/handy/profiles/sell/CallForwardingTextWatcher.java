/*
 * Text watcher that mirrors an EditText's content into a field on LocalActivityProfilesEdit after
 * every edit.
 */
package com.mivonia.handy.profiles.sell;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Copies the edited forwarding number or SMS reply into filterText, which the dialog's save
 * listener reads.
 */
class CallForwardingTextWatcher implements TextWatcher {

	final LocalActivityProfilesEdit activity;
	private final EditText editText;

	CallForwardingTextWatcher(LocalActivityProfilesEdit activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		// Reads editText rather than the Editable argument; both hold the same text when the
		// watcher is attached to that field. Because filterText is shared with the call filter
		// search, this overwrites whatever the search left there.
		activity.filterText = editText.getText().toString();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
