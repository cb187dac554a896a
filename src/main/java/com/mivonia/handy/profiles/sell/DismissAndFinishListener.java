/*
 * Click handler that cancels: it marks the activity confirmed and closes the dialog and activity
 * without applying a profile.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements android.view.View.OnClickListener 
{

	final LocalHiddenApplyProfile activity;

	private final Dialog dialog;

	DismissAndFinishListener( LocalHiddenApplyProfile activity, Dialog dialog ) 
	{

		this.activity = activity;
		this.dialog = dialog;
	}	

	@Override
	public void onClick(View view) 
	{
		// confirmed stops a later ApplyCountdownTimer finish from applying the profile.
		activity.confirmed=true;
		dialog.dismiss();
		
		activity.finish();

	}


}
