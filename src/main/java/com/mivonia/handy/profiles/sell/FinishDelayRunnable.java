/*
 * Finishes the LocalHiddenApplyProfile activity after a 200 ms pause; an interrupted sleep is
 * ignored and finish still runs.
 */
package com.mivonia.handy.profiles.sell;

class FinishDelayRunnable implements Runnable 
{

	final LocalHiddenApplyProfile activity;


	FinishDelayRunnable( LocalHiddenApplyProfile activity ) 
	{	
		this.activity = activity;
	}
	

	@Override
	public void run() 
	{
	      try
	      {
	    	  Thread.sleep(200);
	      } catch(InterruptedException e){}
	      

	      activity.finish();
	}

}
