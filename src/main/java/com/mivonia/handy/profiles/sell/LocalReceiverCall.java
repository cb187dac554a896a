/*
 * Each call-state broadcast registers a new CallFilterListener with TelephonyManager to follow
 * call-state changes; earlier listeners are not removed here.
 */
package com.mivonia.handy.profiles.sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class LocalReceiverCall extends BroadcastReceiver
{
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{

		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new CallFilterListener(context), PhoneStateListener.LISTEN_CALL_STATE);
		
	}
}
