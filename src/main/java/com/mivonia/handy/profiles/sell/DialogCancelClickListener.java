package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final Dialog dialog;

	DialogCancelClickListener(LocalActivities activities,
			Dialog dialog) {
		this.activities = activities;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog. Nothing is saved or changed.
		dialog.dismiss();
	}
}
