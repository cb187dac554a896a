/*
 * Binder that gives bound clients a reference back to the owning power service.
 */
package com.mivonia.handy.profiles.sell;

import android.os.Binder;

public class ServiceBinder extends Binder {

	final LocalServicePower parent;

	public ServiceBinder(LocalServicePower parent) {
		this.parent = parent;
	}

}
