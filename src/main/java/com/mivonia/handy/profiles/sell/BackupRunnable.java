/*
 * Runs each backup step of LocalHiddenBackup in a fixed order. It then posts BackupFinishRunnable
 * to the backup's handler, which dismisses the dialog, closes the databases and finishes.
 */
package com.mivonia.handy.profiles.sell;

class BackupRunnable implements Runnable 
{

	final LocalHiddenBackup backup;


	BackupRunnable( LocalHiddenBackup backup) 
	{	
		this.backup = backup;
	}
	

	@Override
	public void run() 
	{

			backup.backupSettings();

			backup.backupProfiles();

			backup.backupBluetooth();

			backup.backupChargers();

			backup.backupBattery();

			backup.backupTimers();

			backup.backupLocations();

			backup.backupCalendars();
		
        backup.handler.post(new BackupFinishRunnable(this));				
	}

}
