/*
 * On click, turns off back-press handling on the shared LocalActivities, then shows the feedback
 * dialog through SharedDialogs.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class FeedbackDialogListener implements View.OnClickListener {

	final LocalActivities activities;

	FeedbackDialogListener(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public void onClick(View v) {
		activities.backPressEnabled = false;
		SharedDialogs.showFeedbackDialog(activities.context);
	}

}
