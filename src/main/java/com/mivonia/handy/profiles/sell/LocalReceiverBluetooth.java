/*
 * Reacts to Bluetooth link connections and disconnections while AppIsEnabled is true, its default.
 * A connect records "Connected:<address>" as true and starts a BluetoothConnectTimer for that
 * device; a disconnect records it as false and applies the profile of the first enabled rule for
 * that address whose profileOut is not '0'. Any exception is logged under "ReceiverBluetooth".
 */
package com.mivonia.handy.profiles.sell;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

public class LocalReceiverBluetooth extends BroadcastReceiver 
{

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		try
		{
			
			Cursor cursorRules;
			ProfileController rulesDb;
			
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
		    if(prefs.getBoolean("AppIsEnabled",true))
				{
					
					editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
					
					String action = intent.getAction();
	
					if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
					{
						BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						String address = device.getAddress(); 
						
						editor.putBoolean("Connected:"+address, true);
						editor.commit();
						
						new BluetoothConnectTimer( this, 10000, 5000, address, context).start();
						
					}
				
					if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
					{
												
						BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						String address = device.getAddress(); 
						
						editor.putBoolean("Connected:"+address, false);
						editor.commit();
						
						rulesDb = new ProfileController(context);
						// The rules database is opened for each disconnect and closed again after
						// the lookup.
						rulesDb.openReadable();
						
						// Column 0 is the profile to switch to and column 1 the rule id; only the
						// first matching row is used.
						cursorRules = rulesDb.queryBluetooth(new String[]{"profileOut,_id"},"deviceAddress=? and enabled='1' and profileOut!='0'",new String[]{address}, null);
						if (cursorRules.moveToNext())
						{
							new ProfileManager().applyProfile(context, cursorRules.getInt(0), "BlueTooth", cursorRules.getInt(1), true, false, false);
												
						}
						
						cursorRules.close();
						rulesDb.closeDatabase();
						
					}
				
				}
		}
		catch(Exception e)
		{
			Log.e("ReceiverBluetooth",e.toString());
		};
    } 
   
}
