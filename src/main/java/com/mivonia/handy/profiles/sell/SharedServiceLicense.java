/*
 * Checks the app license with the Google Play licensing library on a background thread.
 * onStartCommand starts a check at once while StartupHelper reports no license; otherwise it
 * checks at most once every 24 hours, tracked by the ServiceLicenseGoogleCTMS timestamp. The check
 * builds a LicenseChecker with a ServerManagedPolicy and passes LicenseCallbackListener as the
 * callback to checkAccess, and onDestroy releases the checker.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class SharedServiceLicense extends Service {
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	final int intervalMinutes = 60;

	private LicenseChecker licenseChecker;

	private Context context;
	private LicenseCheckerCallback callback;

	// Obfuscation salt (placeholder)
	private static final byte[] obfuscationSalt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0 };

	/**
	 * Starts a new thread running LicenseCheckRunnable for this service, so onStartCommand returns
	 * without waiting.
	 */
	private void startLicenseThread() {
		try {
			Thread licenseThread = new Thread(new LicenseCheckRunnable(this));
			licenseThread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Sleeps 2.5 seconds on the calling thread before checkAccess. Any error, including an
	 * interrupted sleep, is swallowed and no check is made.
	 */
	final void initLicenseChecker() {
		try {
			callback = new LicenseCallbackListener(this);

			// Construct the LicenseChecker with a Policy.
			licenseChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(obfuscationSalt,
					getPackageName(), "android_id")), "LICENSE_PUBLIC_KEY_PLACEHOLDER");

			// Wait 2.5 seconds before checking
			Thread.sleep(2500L);

			licenseChecker.checkAccess(callback);
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;

		// Connect to preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		licenseChecker.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		if (StartupHelper.isLicensed(context) == false) {
			// Not licensed yet: check license
			startLicenseThread();
		} else {
			// Check license via google after 24 hours.
			if (preferences.getLong("ServiceLicenseGoogleCTMS", 0) + 86400000L < System.currentTimeMillis()) {
				preferencesEditor.putLong("ServiceLicenseGoogleCTMS", System.currentTimeMillis());
				preferencesEditor.commit();
				startLicenseThread();
			}
		}

		return START_NOT_STICKY;
	}
}
