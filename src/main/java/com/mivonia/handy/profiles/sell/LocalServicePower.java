package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Started by ProfileManager.startServices while battery power management is on. It keeps a
 * BatteryReceiver registered for battery broadcasts as long as it runs; the receiver stops the
 * service once the setting is off.
 */
@SuppressLint("SimpleDateFormat")
public class LocalServicePower extends Service {
	Context context;

	ProfileManager serviceHelper = new ProfileManager();

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	ProfileController profileController;
	Cursor cursor;

	BatteryReceiver batteryReceiver;

	int lastHour = -1; // Battery level of this broadcast
	int lastMinute = -1; // Battery level of the previous broadcast
	int batteryLevel = 0; // Plug state of this broadcast
	int batteryScale = 0; // Plug state of the previous broadcast
	String status = ""; // Event that activated current profile

	int hour = -1; // Current time - hour
	int minute = -1; // Current time - minute
	String dayOfWeek = ""; // Current day
	String weekParity = ""; // Is actual week even or odd?

	/**
	 * Sets hour 0-23, minute 0-59, dayOfWeek "day1" (Monday) to "day7" (Sunday), and week parity,
	 * as LocalServiceRules.updateTimeFields does.
	 */
	public void updateTimeFields() {
		try {
			// *** Time ***
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH"); // hour
			hour = Integer.parseInt(dateFormat.format(now));

			dateFormat = new SimpleDateFormat("mm"); // minute
			minute = Integer.parseInt(dateFormat.format(now));

			Calendar cal = Calendar.getInstance();
			cal.setMinimalDaysInFirstWeek(1);
			int dayNumber = cal.get(Calendar.DAY_OF_WEEK);
			int weekNumber = cal.get(Calendar.WEEK_OF_YEAR);
			weekNumber++;
			if (dayNumber == Calendar.MONDAY) {
				dayOfWeek = "day1";
			} else if (dayNumber == Calendar.TUESDAY) {
				dayOfWeek = "day2";
			} else if (dayNumber == Calendar.WEDNESDAY) {
				dayOfWeek = "day3";
			} else if (dayNumber == Calendar.THURSDAY) {
				dayOfWeek = "day4";
			} else if (dayNumber == Calendar.FRIDAY) {
				dayOfWeek = "day5";
			} else if (dayNumber == Calendar.SATURDAY) {
				dayOfWeek = "day6";
			} else if (dayNumber == Calendar.SUNDAY) {
				dayOfWeek = "day7";
			}
			if ((weekNumber % 2) == 0) {
				weekParity = "even";
			} else {
				weekParity = "odd";
			}
		} catch (Exception e) {
			serviceHelper.logError(context, "ServicePower(Time)" + e.toString());
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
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
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			serviceHelper.logError(context, "ServicePower(onDestroy) " + e.toString());
		}
	}
}
