package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.preference.PreferenceManager;

class WifiScanRunnable implements Runnable 
{

	final LocalReceiverLocationWifiScan receiver;

	private final Context context;

	WifiScanRunnable( LocalReceiverLocationWifiScan receiver, Context context ) 
	{	
		this.receiver = receiver;

		this.context = context;
	}
	

	@Override
	public void run()
	{
		// The receiver's fields are replaced on each run before evaluateScan uses them.
		receiver.editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		
		receiver.rulesDb = new ProfileController(context);

		receiver.wifiDb = new WifiDatabase(context);
		receiver.wifiDb.openReadWrite();


		// check the current scanResults
		receiver.evaluateScan(context);				
		

		// close the wifi db connection
		receiver.wifiDb.close();
				

		// -- set the flag to false, so that the receiver can be woken up again.
		receiver.editor.putBoolean("ReceiverWifiOn", false);
		// Clearing the flag last lets the receiver start another scan only after this one is done.
		receiver.editor.commit();
		
	}

}
