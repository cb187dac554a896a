/*
 * Last restore step: dismisses the progress dialog, shows the result toast and then finishes the
 * LocalHiddenRestore activity.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;

class RestoreFinishRunnable implements Runnable 
{

	final RestoreRunnable parent;

	private final Dialog dialog;


	RestoreFinishRunnable(  RestoreRunnable parent, Dialog dialog) 
	{	
		this.parent = parent;
		this.dialog = dialog;
	}
	

	@Override
	public void run() 
	{
		// close the progress dialog
		dialog.dismiss();
			
		// show the results
		parent.restore.showResultToast();
			
		parent.restore.finish();
	}

}
