package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final Dialog dialog;

	DialogDismissClickListener(LocalActivities activities,
			Dialog dialog) {
		this.activities = activities;
		this.dialog = dialog;
	}

	/**
	 * Only closes the dialog. Nothing is saved or changed.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
