/*
 * Text watcher that keeps a static field on SharedDialogs equal to the feedback box's text after
 * each edit.
 */
package com.mivonia.handy.profiles.sell;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Copies the feedback text into SharedDialogs.feedbackText, which the send button reads.
 */
class FeedbackTextWatcher implements TextWatcher {

	private final EditText editText;

	FeedbackTextWatcher(EditText editText) {
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		// The field is static, so its text stays in place after the dialog is gone until something
		// assigns it again.
		SharedDialogs.feedbackText = editText.getText().toString();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
