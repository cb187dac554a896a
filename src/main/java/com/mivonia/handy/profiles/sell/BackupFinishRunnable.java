package com.mivonia.handy.profiles.sell;

class BackupFinishRunnable implements Runnable 
{

	final BackupRunnable parent;


	BackupFinishRunnable(  BackupRunnable parent) 
	{	
		this.parent = parent;
	}
	

	@Override
	public void run() 
	{
		// close the progress dialog
		parent.backup.progressDialog.dismiss();

		// close the databases
		parent.backup.database.close();
		parent.backup.rulesDb.closeDatabase();


		// show the result
		parent.backup.showBackupResult();

		// Finishing last lets showBackupResult run before the activity goes away.
		parent.backup.finish();				
	}

}
