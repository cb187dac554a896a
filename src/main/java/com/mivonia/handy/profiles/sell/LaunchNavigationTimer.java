/*
 * When the countdown ends, this launches up to three apps named by package, in the order first,
 * second, third, and then finishes the activity. Ticks do nothing, so only maxTime sets the delay.
 * An empty package string leaves its slot unused.
 */
package com.mivonia.handy.profiles.sell;

import android.content.Intent;
import android.os.CountDownTimer;

class LaunchNavigationTimer extends CountDownTimer 
{

	final LocalHiddenApplyProfile activity;

	private final String firstPackage;
	private final String secondPackage;
	private final String thirdPackage;	

	LaunchNavigationTimer( LocalHiddenApplyProfile activity, long maxTime, long interval, String firstPackage, String secondPackage, String thirdPackage ) 
	{

		super( maxTime, interval);
		this.activity = activity;

		this.firstPackage=firstPackage;
		this.secondPackage=secondPackage;
		this.thirdPackage=thirdPackage;		
	}


	@Override
	public void onTick(long millisUntilFinished)
	{
		// nothing to do on tick
	}

	@Override
	public void onFinish() 
	{
		// start first package
		if(firstPackage.length()>0)
		{
			// This one name is handled apart: no launch intent is looked up, and an explicit
			// activity in the com.google.android.apps.maps package is started instead.
			if(!firstPackage.equals("com.google.android.apps.maps.navigation"))
			{
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(firstPackage);
				// getLaunchIntentForPackage gives null when the package has no launch activity,
				// for example when it is not installed, and that slot is then skipped quietly.
				if(intent != null) 
				{	
					activity.startActivity(intent);
				}
			}else
			{				
				Intent intent = new Intent();

				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.driveabout.app.DestinationActivity");

				activity.startActivity(intent);
			}

		}
		
		// start second package
		if(secondPackage.length()>0)
		{
			// The second slot follows the same rules as the first; both may start, one after the
			// other.
			if(!secondPackage.equals("com.google.android.apps.maps.navigation"))
			{
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(secondPackage);
				if(intent != null) 
				{	
					activity.startActivity(intent);
				}
			}else
			{				
				Intent intent = new Intent();

				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.driveabout.app.DestinationActivity");

				activity.startActivity(intent);
			}

		}		

		// start third package
		if(thirdPackage.length()>0)
		{
			// The third slot follows the same rules; it is started last, after the first two.
			if(!thirdPackage.equals("com.google.android.apps.maps.navigation"))
			{
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(thirdPackage);
				if(intent != null) 
				{	
					activity.startActivity(intent);
				}
			}else
			{				
				Intent intent = new Intent();

				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.driveabout.app.DestinationActivity");

				activity.startActivity(intent);
			}

		}		

		// finish runs after all three slots, so the activity ends even when no app was launched.
		activity.finish();
	}

}
