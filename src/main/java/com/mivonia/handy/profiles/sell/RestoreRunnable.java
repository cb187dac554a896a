/*
 * Opens both databases writable and runs every restore step in a fixed order. It then trims
 * history, closes the databases and posts RestoreFinishRunnable, with the dialog, to the restore's
 * handler.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;

class RestoreRunnable implements Runnable 
{

	final LocalHiddenRestore restore;

	private final Dialog dialog;


	RestoreRunnable( LocalHiddenRestore restore, Dialog dialog) 
	{	
		this.restore = restore;
		this.dialog = dialog;
	}
	

	@Override
	public void run() 
	{

			// open the databases before the restore
			restore.profileDb.openWritable();

			// Both databases stay open through every restore step below and are closed only after
			// trimHistory.
			restore.rulesDb.openWritable();			
		
			restore.restoreSettings();

			// Restore all profiles
			restore.restoreProfiles();

			// Restore Bluetooth values
			restore.restoreBluetooth();

			restore.restoreChargers();

			restore.restoreBattery();

			restore.restoreTimers();

			restore.restoreLocations();

			restore.restoreCalendars();
			
			ProfileManager.trimHistory(restore.context);


			restore.profileDb.close();
			
			restore.rulesDb.closeDatabase();
		
        restore.handler.post(new RestoreFinishRunnable(this, dialog));				
	}

}
