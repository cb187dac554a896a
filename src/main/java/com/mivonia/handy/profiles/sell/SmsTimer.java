/*
 * A countdown whose finish restores the ringer mode through LocalReceiverSms; ticks do nothing, so
 * only maxTime matters.
 */
package com.mivonia.handy.profiles.sell;

import android.os.CountDownTimer;

class SmsTimer extends CountDownTimer 
{

	final LocalReceiverSms receiver;

	
	SmsTimer( LocalReceiverSms receiver, long maxTime, long interval ) 
	{

		super( maxTime, interval);
		this.receiver = receiver;

	}


	@Override
	public void onTick(long millisUntilFinished)
	{
		// nothing to do on tick
	}

	@Override
	public void onFinish() 
	{
		receiver.restoreRingerMode();
	}

}
