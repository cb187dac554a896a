/*
 * Click handler that marks the LocalHiddenApplyProfile as confirmed, dismisses its dialog and
 * applies the profile straight away.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.view.View;

class DismissAndApplyListener implements android.view.View.OnClickListener 
{

	final LocalHiddenApplyProfile activity;

	private final Dialog dialog;

	DismissAndApplyListener( LocalHiddenApplyProfile activity, Dialog dialog ) 
	{

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) 
	{
		// Setting confirmed first keeps ApplyCountdownTimer.onFinish from applying the profile a
		// second time.
		activity.confirmed=true;		
		dialog.dismiss();
				
		activity.applyProfile();		
	}


}
