/*
 * Deletes the file or directory at the stored path through profileManager.deleteRecursive, then
 * calls showRestoreDialog so a fresh restore dialog is built after the deletion.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

import java.io.File;

class FileDeleteClickListener implements View.OnClickListener {
	final LocalActivities activities;
	private final Dialog dialog;
	private final String path;

	FileDeleteClickListener(LocalActivities activities, Dialog dialog,
			String path) {
		this.activities = activities;
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		// The current dialog is closed first, so it is gone before showRestoreDialog opens a new
		// one.
		this.dialog.dismiss();
		activities.profileManager.deleteRecursive(new File(this.path));
		activities.showRestoreDialog();
	}
}
