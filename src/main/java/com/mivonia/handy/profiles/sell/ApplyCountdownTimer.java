package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.os.CountDownTimer;

class ApplyCountdownTimer extends CountDownTimer 
{

	final LocalHiddenApplyProfile activity;

	private final Dialog dialog;

	ApplyCountdownTimer( LocalHiddenApplyProfile activity, long maxTime, long interval, 
			Dialog dialog ) 
	{

		super( maxTime, interval);
		this.activity = activity;
		this.dialog = dialog;

	}


	@Override
	public void onTick(long millisUntilFinished) {
		// nothing to do on tick

	}

	@Override
	public void onFinish() {
		// at the end of the countdown interval, we start applying the profile,
		// in case the user did not do that beforehand.


		try
		{
			// Any exception from dismiss is swallowed so the confirmed check below still runs.
			dialog.dismiss();
		}catch(Exception e)
		{

		}
		// Skipped once either dialog button has set confirmed.
		if(!activity.confirmed)
		{
			activity.applyProfile();
		}
	}
}
