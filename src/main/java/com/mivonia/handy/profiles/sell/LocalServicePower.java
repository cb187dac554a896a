/*
 * Service that keeps a BatteryReceiver registered from onCreate to onDestroy and exposes itself to
 * clients through ServiceBinder. Its fields hold the values of the current and previous battery
 * broadcasts and the current time, which updateTimeFields copies from LocalServiceRules. The
 * receiver is given the service itself, so it can read and change these fields.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Started by ProfileManager.startServices while battery power management is on. It keeps a
 * BatteryReceiver registered for battery broadcasts as long as it runs; the receiver stops the
 * service once the setting is off.
 */
public class LocalServicePower extends Service {
	Context context;

	ProfileManager serviceHelper = new ProfileManager();

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	ProfileController profileController;
	Cursor cursor;

	BatteryReceiver batteryReceiver;

	int level = -1; // Battery level of this broadcast
	int previousLevel = -1; // Battery level of the previous broadcast
	int plugState = 0; // Plug state of this broadcast
	int previousPlugState = 0; // Plug state of the previous broadcast
	String status = ""; // Event that activated current profile

	int hour = -1; // Current time - hour
	int minute = -1; // Current time - minute
	String dayOfWeek = ""; // Current day
	String weekParity = ""; // Is actual week even or odd?

	/**
	 * Sets hour 0-23, minute 0-59, dayOfWeek "day1" (Monday) to "day7" (Sunday), and week parity
	 * through LocalServiceRules.updateTimeFields.
	 */
	public void updateTimeFields() {
		// A new LocalServiceRules is made on each call and used only to compute the time fields;
		// nothing else from it is kept.
		LocalServiceRules rules = new LocalServiceRules();
		rules.updateTimeFields();
		hour = rules.currentHour;
		minute = rules.currentMinute;
		dayOfWeek = rules.dayName;
		weekParity = rules.weekParity;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Unlike the location service, this one can be bound, through a ServiceBinder that wraps
		// the service.
		return new ServiceBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;

		// Connect to shared preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		profileController = new ProfileController(context);

		// The sticky battery broadcast is delivered at once, so the current state is checked on
		// start.
		batteryReceiver = new BatteryReceiver(this);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch logs that case so onDestroy still completes.
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			serviceHelper.logError(context, "ServicePower(onDestroy) " + e.toString());
		}
	}
}
