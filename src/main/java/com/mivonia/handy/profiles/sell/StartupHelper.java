/*
 * Static helpers used at startup to tell which package is running, whether the app counts as
 * licensed, and when a license check is due. License state is read from the default shared
 * preferences, where mlcc is written by the licensing callback, and the last check time is kept
 * under ActivityLicenseCheckCTMS. Every method swallows exceptions and falls back to a fixed
 * result.
 */
package com.mivonia.handy.profiles.sell;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class StartupHelper {

	/**
	 * Compares the running package name with the sell package name; any failure in the lookup
	 * yields false.
	 */
	public static boolean isSellPackage(Context context) {
		boolean b = false;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (pi.packageName.equals("com.mivonia.handy.profiles.sell")) {
				b = true;
			}
		} catch (Exception e) {
			// ignored
		}
		return b;
	}

	/**
	 * Licensed when the mlcc or peim flag is set, or when running as the dev package; missing keys
	 * read as false, and errors yield false.
	 */
	public static boolean isLicensed(Context context) {
		boolean b = false;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			boolean mlcc = prefs.getBoolean("mlcc", false);
			boolean peim = prefs.getBoolean("peim", false);
			if (mlcc || peim || pi.packageName.equals("com.mivonia.handy.profiles.dev")) {
				b = true;
			}
		} catch (Exception e) {
			// ignored
		}
		return b;
	}

	/**
	 * True when no start has recorded a check within the last 24 hours (the interval of
	 * SharedServiceLicense), so a new install is always due; failures yield true.
	 */
	public static boolean isLicenseCheckDue(Context context) {
		boolean b = true;
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			// 86400000 ms is one day, so a check stored at time T keeps this false until T plus
			// one day; a clock set back before T also keeps it false.
			if (prefs.getLong("ActivityLicenseCheckCTMS", 0) + 86400000L > System.currentTimeMillis()) {
				b = false;
			}
		} catch (Exception e) {
			// ignored
		}
		return b;
	}

	/**
	 * Records the time of this start's license check.
	 */
	public static void updateLicenseCheck(Context context) {
		try {
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(context).edit();
			editor.putLong("ActivityLicenseCheckCTMS", System.currentTimeMillis());
			editor.commit();
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Only for the sell package, sets a repeating alarm that starts SharedServiceLicense, first at
	 * 00:00:45 today.
	 */
	public static void scheduleLicenseCheck(Context con) {
		try {
			if (isSellPackage(con)) {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 45);
				// check every 12 hours
				String sched = Context.ALARM_SERVICE;
				AlarmManager alarms = (AlarmManager) con
						.getSystemService(sched);
				Intent licenseCheckIntent = new Intent(con,
						SharedServiceLicense.class);
				// The fixed request code 50 with flags 0 makes repeated calls reuse the same
				// PendingIntent, so setRepeating replaces the earlier alarm instead of adding
				// another.
				int id = 50;
				PendingIntent recurringLicenseCheck = PendingIntent
						.getService(con, id, licenseCheckIntent, 0);
				// RTC does not wake the device, and 1000 * 60 * 60 * 12 is 43200000 ms.
				alarms.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(),
						1000 * 60 * 60 * 12, recurringLicenseCheck);
			}
		} catch (Exception e) {
			// ignored
		}
	}
}
