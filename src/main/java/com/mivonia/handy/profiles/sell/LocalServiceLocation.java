/*
 * Service that gives location work to a background thread on each start command and refuses
 * binding. onCreate sets up the context, the preference handles and a ProfileController before any
 * start command, and the runnable receives the service itself, so it can reach these fields.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Started by LocalServiceRules when location rules are on. Each start runs a
 * LocationLookupRunnable on its own thread (the address lookup blocks); the runnable stops the
 * service.
 */
public class LocalServiceLocation extends Service {
	Context context;

	/**
	 * In the code shown, this ProfileManager is used only for error logging.
	 */
	ProfileManager serviceHelper = new ProfileManager();

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	ProfileController profileController;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service runs only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;

		// Connect to shared preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		profileController = new ProfileController(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// Only failures while creating or starting the thread are caught here; errors inside the
		// runnable happen on its own thread and never reach this catch.
		try {
			Thread locationThread = new Thread(new LocationLookupRunnable(this));
			locationThread.start();
		} catch (Exception e) {
			serviceHelper.logError(context, "ServiceLocation(onStart) " + e.toString());
		}

		// Not restarted after being killed; each run needs a new start.
		return START_NOT_STICKY;
	}
}
