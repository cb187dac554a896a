/*
 * Text watcher for the call filter search box that reloads the contact list after every edit.
 */
package com.mivonia.handy.profiles.sell;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the search text into filterText and reloads the contact list with it.
 */
class CallFilterSearchWatcher implements TextWatcher {

	final LocalActivityProfilesEdit activity;

	CallFilterSearchWatcher(LocalActivityProfilesEdit activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// filterText is assigned before loadContactList runs, so the reload uses the new text;
		// CallForwardingTextWatcher writes the same field, so whichever box was edited last owns
		// its value.
		activity.filterText = s.toString();
		activity.loadContactList();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
