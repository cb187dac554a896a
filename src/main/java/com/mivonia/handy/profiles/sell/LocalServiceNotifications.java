/*
 * Accessibility service that keeps one boolean preference per watched package, named with the
 * AccessibilityEvent: prefix, and refreshes a warning notification through ProfileManager. Events
 * go through onAccessibilityEvent, which sets or clears a flag; start commands repost the warning
 * from the current flags. The flags are stored in the default shared preferences, so they survive
 * restarts of the service.
 */
package com.mivonia.handy.profiles.sell;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. A notification from one of the apps that
 * ProfileManager.showWarningNotification lists sets "AccessibilityEvent:" + package; opening that
 * app clears it and takes the warning down. Each start by the alarm of
 * ProfileManager.startServices posts the warning for the apps still flagged.
 */
public class LocalServiceNotifications extends AccessibilityService {
	Context context;

	ProfileManager serviceHelper = new ProfileManager();

	SharedPreferences.Editor editor;

	// the packages whose flags ProfileManager.showWarningNotification reads
	static final String[] watchedPackages = { "com.android.email", "com.facebook.orca", "com.imo.android.imoim",
			"com.google.android.calendar", "com.google.android.gm", "com.google.android.talk", "com.android.contacts",
			"com.android.mms", "com.whatsapp" };

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;

		// Only an editor is kept; reading the flags is left to ProfileManager.
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		try {
			// String.valueOf turns a null package name into the text "null", which matches no
			// watched package, so such events are skipped instead of throwing.
			String packageName = String.valueOf(event.getPackageName());
			// The loop does not stop on a match; since each name is listed once, at most one entry
			// acts on an event.
			for (int i = 0; i < watchedPackages.length; i++) {
				if (watchedPackages[i].equals(packageName)) {
					if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
						// a new notification from this app
						editor.putBoolean("AccessibilityEvent:" + packageName, true);
						// commit writes synchronously, so the flag is stored before the method
						// continues.
						editor.commit();
					} else if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
						// the app was opened, so its notifications have been seen
						editor.putBoolean("AccessibilityEvent:" + packageName, false);
						editor.commit();
						// The warning is refreshed only when a flag is cleared; setting a flag
						// posts nothing until the next start command.
						serviceHelper.showWarningNotification(context, true);
					}
				}
			}
		} catch (Exception e) {
			serviceHelper.logError(context, "ServiceNotifications " + e.toString());
		}
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// warn about the apps still flagged
		serviceHelper.showWarningNotification(context, false);

		// Not restarted after being killed; the alarm starts it again.
		return START_NOT_STICKY;
	}
}
