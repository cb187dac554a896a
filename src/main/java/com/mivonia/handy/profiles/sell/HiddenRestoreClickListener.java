/*
 * Closes the dialog and opens LocalHiddenRestore, passing the selected path as the "path" extra in
 * a Bundle.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HiddenRestoreClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final Dialog dialog;
	private final String path;

	HiddenRestoreClickListener(LocalActivities activities, Dialog dialog,
			String path) {
		this.activities = activities;
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		final Bundle bundle = new Bundle();
		bundle.putString("path", this.path);
		Intent intent = new Intent();
		intent.setClass(this.activities.context, LocalHiddenRestore.class);
		// The intent names the class explicitly, so the class decides which activity starts; the
		// action string matches its class name.
		intent.setAction(LocalHiddenRestore.class.getName());
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a Context that
		// is not an Activity, which lets this launch work through activities.context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		this.activities.context.startActivity(intent);
	}
}
