package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.database.Cursor;
import android.os.CountDownTimer;

/**
 * Delays applying a Bluetooth rule. The connected flag is re-checked at the end, so a disconnect
 * during the wait applies nothing.
 */
class BluetoothConnectTimer extends CountDownTimer 
{

	final LocalReceiverBluetooth receiver;

	private final String address;
	private final Context context;
	

	BluetoothConnectTimer( LocalReceiverBluetooth receiver, long maxTime, long interval, String address, Context context ) 
	{

		super( maxTime, interval);
		this.receiver = receiver;

		this.address = address;
		this.context = context;

	}


	@Override
	public void onTick(long millisUntilFinished)
	{
		// nothing to do on tick
	}

	@Override
	public void onFinish() 
	{
		// now start the actual profile activation
		// let's check the profile that will be active given the new BT status
		// do this only if the current status is still 'connected'
		if (receiver.prefs.getBoolean("Connected:"+address,false) == true)
		{
			ProfileController rulesDb = new ProfileController(context);
			rulesDb.openReadable();
			
			// Column 0 is profileIn and 1 is _id. Rules with profileIn '0' have no profile to
			// enter and are excluded.
			Cursor rulesCursor = rulesDb.queryBluetooth(new String[] {"profileIn,_id"}, "deviceAddress='"+address+"' and enabled='1' and profileIn!='0'", null);

			
			while (rulesCursor.moveToNext())
			{
				new ProfileManager().applyProfile(context, rulesCursor.getInt(0), "BlueTooth", rulesCursor.getInt(1), true, false, true);
				
				// Only the first returned rule is applied. No sort order is given.
				break;
			}
			
			rulesCursor.close();
			rulesDb.closeDatabase();
		}
	}

}
