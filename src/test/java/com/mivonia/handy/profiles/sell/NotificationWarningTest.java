/*
 * Tests the warning that LocalServiceNotifications posts as notification 11, and the main screen's
 * accessibility dialog. A profile with watch flags is applied, the service is started the way its
 * alarm from ProfileManager.startServices starts it, and accessibility events are passed straight
 * to onAccessibilityEvent. A later alarm start posts the warning for the watched apps that
 * notified in between. The second test shows the dialog, then lists the service in Settings.Secure
 * to suppress it.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationWarningTest {

	Context context;
	SharedPreferences prefs;
	NotificationManager notifications;

	@Before
	public void setUp() {
		context = AppTestSupport.context();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		AppTestSupport.passLicenceCheck();
	}

	static void event(LocalServiceNotifications service, int type, String packageName) {
		// The event is obtained with its type, given a package name, and passed straight to the
		// service.
		AccessibilityEvent e = AccessibilityEvent.obtain(type);
		e.setPackageName(packageName);
		service.onAccessibilityEvent(e);
	}

	/** The service as the alarm set by ProfileManager.startServices starts it. */
	LocalServiceNotifications startByAlarm() {
		// startServices schedules the alarms. The one whose saved intent targets
		// LocalServiceNotifications is used to build a new service instance with that same intent,
		// and each call builds a new instance.
		new ProfileManager().startServices(context);
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (LocalServiceNotifications.class.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildService(LocalServiceNotifications.class, intent).create().startCommand(0, 1).get();
			}
		}
		// Fails the test when no scheduled alarm targets LocalServiceNotifications.
		throw new AssertionError("no alarm starts LocalServiceNotifications");
	}

	@Test
	public void notificationsOfWatchedAppsAreWarnedOfOnTheAlarm() {
		// a profile turns on the warnings for WhatsApp and e-mail
		ProfileDatabase db = new ProfileDatabase(context).openWritable();
		db.createTables();
		db.insertProfile(1, "Work");
		// Only WhatsApp and e-mail are turned on, so Gmail and any other app must not appear in
		// the warning.
		db.updateProfileIntField(1, "ExtraNotifyWhatsApp", 1);
		db.updateProfileIntField(1, "ExtraNotifyEmail", 1);
		db.close();
		Robolectric.buildActivity(LocalHiddenApplyProfile.class,
				new Intent(context, LocalHiddenApplyProfile.class).putExtra("id", 1).putExtra("ProfileActivatedBy", "Manual")).setup();
		// This ringtone becomes the warning's sound.
		prefs.edit().putString("PrefsNotificationRingtone", "content://media/internal/audio/media/7").commit();

		LocalServiceNotifications service = startByAlarm();
		// The first alarm start posts nothing, since no watched app has notified yet.
		assertNull(shadowOf(notifications).getNotification(11));
		event(service, AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.whatsapp");
		event(service, AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.android.email");
		event(service, AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.google.android.gm"); // Gmail warnings are off
		event(service, AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, "com.example.chat");
		// A new instance built from the alarm posts the warning for events the earlier instance
		// received.
		startByAlarm();
		Notification warning = shadowOf(notifications).getNotification(11);
		assertEquals(context.getString(R.string.NotificationWarning1), warning.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Apps are joined with "&", with e-mail listed before WhatsApp even though WhatsApp
		// notified first.
		assertEquals("EMail&WhatsApp", warning.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("content://media/internal/audio/media/7", warning.sound.toString());
		assertArrayEquals(new long[] { 350, 350, 350, 350 }, warning.vibrate);

		// opening WhatsApp takes the warning down; the next alarm warns of e-mail only
		event(service, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.whatsapp");
		// A window state change for WhatsApp removes notification 11 at once, without waiting for
		// an alarm.
		assertNull(shadowOf(notifications).getNotification(11));
		startByAlarm();
		assertEquals("EMail", shadowOf(notifications).getNotification(11).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void accessibilityDialogShowsWhileTheServiceIsNotEnabled() {
		// SMS warnings alone need the service's flags too
		prefs.edit().putBoolean("NotifyUnreadSms", true).commit();
		// The dialog shows because the service is not listed in ENABLED_ACCESSIBILITY_SERVICES.
		LocalActivities main = AppTestSupport.startMain();
		Dialog dialog = AppTestSupport.dialog();
		View root = dialog.getWindow().getDecorView();
		assertFalse(AppTestSupport.findTexts(root, context.getString(R.string.ActivityAccessibilityDialogTitle)).isEmpty());
		// The settings button dismisses the dialog and opens ACTION_ACCESSIBILITY_SETTINGS.
		AppTestSupport.clickText(root, context.getString(R.string.ActivityAccessibilityDialogSetting));
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		// once the service is enabled, no dialog
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				context.getPackageName() + "/" + LocalServiceNotifications.class.getName());
		// ENABLED_ACCESSIBILITY_SERVICES now lists the service as package/class name, so this
		// start must open no dialog.
		AppTestSupport.startMain();
		// The latest dialog is still the earlier one, which shows that the second start opened
		// none.
		assertSame(dialog, AppTestSupport.dialog());
	}
}
