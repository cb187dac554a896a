package com.mivonia.handy.profiles.sell;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService.Stub;

/** Defines callbacks for service binding, passed to bindService() */
class ActivityServiceConnection implements ServiceConnection {
	final LocalActivities activities;

	ActivityServiceConnection(LocalActivities activities) {
		this.activities = activities;
	}

	/**
	 * adsHelper is assigned before restorePurchaseState is called, so that call can use the new
	 * interface.
	 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// This is called when the connection with the service has been
		// established; get a client-side representation of the service
		// from the raw binder object.
		this.activities.adsHelper = Stub.asInterface(service);
		this.activities.restorePurchaseState();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// The binder is dropped on disconnect rather than kept after the service is gone.
		this.activities.adsHelper = null;
	}
}
