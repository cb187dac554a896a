/*
 * Drives the preferences tab of the main screen under Robolectric and checks what each row click
 * leaves behind: stored SharedPreferences, the row's status line, scheduled alarms, started
 * services and intents, dialogs, toasts and database tables. openPreferences starts the main
 * screen and taps the preferences icon. row finds a row by its title text and returns the title's
 * parent, so status and click both depend on one layout: the title sits in tv1 and the status in
 * tv2 of the same parent. click always idles after the click, so redraws and posted work have
 * finished before a test reads the screen or the stored values. Every test calls openPreferences
 * first and then works on the screen it returns.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/** Starts the main screen behind the check and opens the preferences tab as a touch on its icon. */
	static LocalActivities openPreferences() {
		LocalActivities main = AppTestSupport.startMain();
		View tab = main.findViewById(R.id.ivPreferences);
		AppTestSupport.tap(tab);
		return main;
	}

	/** The preference row whose title is the string title. */
	static View row(LocalActivities main, int title) {
		// findTexts can return several views with the same text, for example a status line that
		// reads like a title. Only the view with id tv1 counts as the row's title.
		for (TextView found : AppTestSupport.findTexts(main.contentContainer, main.getString(title))) {
			if (found.getId() == R.id.tv1) {
				return (View) found.getParent();
			}
		}
		// Fails with the missing title in the message, so a renamed or hidden row is easy to spot
		// in the report.
		throw new AssertionError("no row " + main.getString(title));
	}

	static String status(LocalActivities main, int title) {
		// tv2 is looked up inside the row's own parent, so the status of a neighbouring row is
		// never read by mistake.
		return ((TextView) row(main, title).findViewById(R.id.tv2)).getText().toString();
	}

	static void click(LocalActivities main, int title) {
		row(main, title).performClick();
		// Without this idle, the row's redraw and any queued work could still be pending when the
		// caller asserts on the status or on preferences.
		AppTestSupport.idle();
	}

	@Test
	public void eachToggleAndCycleRowStoresItsPreferenceAndRedraws() {
		LocalActivities main = openPreferences();
		SharedPreferences prefs = main.prefs;
		// Each pair holds a row title and the status text expected after one click on that row.
		// The last two cycle rows both expect PowerManagement4C after their first step.
		int[][] toggles = {
				{ R.string.ApplyProfileConfirm, R.string.ApplyProfileConfirmD },
				{ R.string.ActivitySettingsWidgetTitle1, R.string.ActivitySettingsWidgetTitleD },
				{ R.string.DebugMode, R.string.DebugModeE },
				{ R.string.PowerManagementBat, R.string.PowerManagementBatE },
				{ R.string.PowerManagement2, R.string.PowerManagement2E },
				{ R.string.PowerManagement1, R.string.PowerManagement1E },
				{ R.string.PowerManagement3, R.string.PowerManagement3E },
				{ R.string.PowerManagementCal, R.string.PowerManagementCalE },
				{ R.string.PreferencesNotificationVibration, R.string.PreferencesNotificationVibrationM },
				{ R.string.NotificationSensitivity, R.string.PowerManagement4C },
				{ R.string.PowerManagement4, R.string.PowerManagement4C } };
		// Every row is clicked once on the same screen, and the stored values are checked together
		// afterwards. A click that disturbed another row's preference would show up below.
		for (int[] toggle : toggles) {
			click(main, toggle[0]);
			assertEquals(main.getString(toggle[1]), status(main, toggle[0]));
		}
		// Each default passed to getBoolean is the opposite of the expected value, so a missing
		// key fails the assertion instead of passing on the default.
		assertFalse(prefs.getBoolean("AskBeforeProfileActivation", true));
		assertFalse(prefs.getBoolean("WidgetTitleEnabled", true));
		assertTrue(prefs.getBoolean("DebugMode", false));
		assertTrue(prefs.getBoolean("PowerManagementBattery", false));
		// filterEquals compares action, data, type, class and categories but not extras, so any
		// started intent for LocalServicePower matches.
		assertTrue(shadowOf(main.getApplication()).getAllStartedServices().stream()
				.anyMatch(started -> new Intent(main, LocalServicePower.class).filterEquals(started)));
		assertTrue(prefs.getBoolean("PowerManagementLocation", false));
		assertTrue(prefs.getBoolean("PowerManagementCell", false));
		assertTrue(prefs.getBoolean("PowerManagementWiFi", false));
		assertTrue(prefs.getBoolean("PowerManagementCalendar", false));
		// One click stores 2. The fallback 1 differs from it, so an unwritten key fails the check.
		assertEquals(2, prefs.getInt("PrefsNotificationVibration", 1));
		// Both sensitivity rows store 10 after one click, and neither matches the fallback 5.
		assertEquals(10, prefs.getInt("NotificationSensitivity", 5));
		assertEquals(10, prefs.getInt("PowerManagementSensitivity", 5));

		// a second tap turns a toggle back
		click(main, R.string.ApplyProfileConfirm);
		assertTrue(prefs.getBoolean("AskBeforeProfileActivation", false));
		assertEquals(main.getString(R.string.ApplyProfileConfirmE), status(main, R.string.ApplyProfileConfirm));

		// English only: stored, then the process restarts
		click(main, R.string.SharedEnforceEnglish);
		assertTrue(prefs.getBoolean("EnforceEnglish", false));
	}

	@Test
	public void appRowStopsAndStartsTheServicesAndSensitivityReschedulesThem() {
		LocalActivities main = openPreferences();
		// The shadow records alarms set through the real AlarmManager, and interval() reads them
		// back.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// Before any click, the rules service repeats every 300000 ms.
		assertEquals(300000, interval(alarms, LocalServiceRules.class));
		click(main, R.string.ActivitySettingsDisable1);
		assertFalse(main.prefs.getBoolean("AppIsEnabled", true));
		assertEquals(main.getString(R.string.ActivitySettingsDisableD), status(main, R.string.ActivitySettingsDisable1));
		// interval() returns -1 when no alarm for that service is left, so disabling the app has
		// cancelled both repeating alarms.
		assertEquals(-1, interval(alarms, LocalServiceNotifications.class));
		assertEquals(-1, interval(alarms, LocalServiceRules.class));
		click(main, R.string.ActivitySettingsDisable1);
		assertTrue(main.prefs.getBoolean("AppIsEnabled", false));
		// Enabling the app again schedules both services at 300000 ms once more.
		assertEquals(300000, interval(alarms, LocalServiceNotifications.class));
		assertEquals(300000, interval(alarms, LocalServiceRules.class));
		// One click on each sensitivity row; the first test shows a first click stores 10. The
		// notification interval then doubles from 300000 to 600000 ms.
		click(main, R.string.NotificationSensitivity);
		click(main, R.string.PowerManagement4);
		assertEquals(600000, interval(alarms, LocalServiceNotifications.class));
		// the rules check runs every 1 or 5 minutes
		assertEquals(300000, interval(alarms, LocalServiceRules.class));
		// Three more clicks bring PowerManagementSensitivity to 1. The rules interval then drops
		// to 60000 ms and a battery warning toast appears.
		for (int i = 0; i < 3; i++) {
			click(main, R.string.PowerManagement4);
		}
		assertEquals(1, main.prefs.getInt("PowerManagementSensitivity", 5));
		assertEquals(60000, interval(alarms, LocalServiceRules.class));
		// Only the latest toast is read, so the warning must be the last toast shown by those
		// clicks.
		assertEquals(main.getString(R.string.WarningBatteryConsumption), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the repeat interval of the first scheduled alarm whose PendingIntent targets the
	 * given service. It compares the component class name with the class's full name and returns
	 * -1 when nothing matches.
	 */
	static long interval(ShadowAlarmManager alarms, Class<?> service) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// getSavedIntent gives the intent the PendingIntent was built from. The comparison
			// relies on every scheduled alarm's intent naming a component.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName())) {
				return alarm.interval;
			}
		}
		return -1;
	}

	@Test
	public void colourDialogColoursTheBarAndStrips() {
		LocalActivities main = openPreferences();
		click(main, R.string.ActivitySettingsColor1);
		Dialog dialog = AppTestSupport.dialog();
		// Choosing green closes the dialog and stores "color_green" under iconColor.
		dialog.findViewById(R.id.ll_green).performClick();
		AppTestSupport.idle();
		assertFalse(dialog.isShowing());
		assertEquals("color_green", main.prefs.getString("iconColor", ""));
		// Counts the direct children of contentContainer whose background is a plain ColorDrawable
		// of exactly the green resource colour. Four such strips are expected.
		int strips = 0;
		for (int i = 0; i < main.contentContainer.getChildCount(); i++) {
			Drawable background = main.contentContainer.getChildAt(i).getBackground();
			if (background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == main.getResources().getColor(R.color.green)) {
				strips++;
			}
		}
		assertEquals(4, strips);
		// The bar is checked through the resource id its drawable was created from, which must be
		// the green repeating menu background.
		assertEquals(R.drawable.bg_menu_green_repeat, shadowOf(main.rootGroup.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void historyDialogShowsTheHistoryRows() {
		LocalActivities main = openPreferences();
		ProfileDatabase db = new ProfileDatabase(main).openWritable();
		// The history table is rebuilt before the first click. With no rows, the click shows the
		// ActivitySettingsHistory3 toast instead of a list.
		db.recreateHistoryTable();
		db.close();
		click(main, R.string.ActivitySettingsHistory1);
		assertEquals(main.getString(R.string.ActivitySettingsHistory3), ShadowToast.getTextOfLatestToast());
		db = new ProfileDatabase(main).openWritable();
		db.insertHistory("10:00", "Home", "Manual", "N/A");
		db.insertHistory("11:30", "Office", "Timer", "12");
		db.close();
		click(main, R.string.ActivitySettingsHistory1);
		View dialog = AppTestSupport.dialog().getWindow().getDecorView();
		// Each stored value appears exactly once. The last column is shown with a leading "#", so
		// "12" appears as "#12", while "N/A" appears exactly as stored.
		for (String text : new String[] { "10:00", "Home", "Manual", "N/A", "11:30", "Office", "Timer", "#12" }) {
			assertEquals(text, 1, AppTestSupport.findTexts(dialog, text).size());
		}
	}

	@Test
	public void linkRowsFireTheirIntentsAndShowTheirDialogs() {
		LocalActivities main = openPreferences();
		ShadowActivity shadow = shadowOf(main);

		// ringtone picker, answered into the preference
		click(main, R.string.PreferencesNotificationRingtone);
		// Reading the started activity for result consumes it, so later getNextStartedActivity
		// calls see only starts made after it.
		ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		// The answer is matched on request code 2, which receiveResult below must echo.
		assertEquals(2, picker.requestCode);
		// receiveResult sends the result back to the activity with the request code of the
		// recorded start, so it reaches the ringtone branch.
		shadow.receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
		assertEquals("content://media/internal/audio/media/7", main.prefs.getString("PrefsNotificationRingtone", ""));

		// feedback: too short a text only warns, a longer one goes out as an e-mail
		click(main, R.string.PrefFeedback1);
		Dialog feedback = AppTestSupport.dialog();
		EditText text = (EditText) feedback.findViewById(R.id.et);
		text.setText("too short");
		// This text is refused: a toast warns and the dialog stays open.
		AppTestSupport.clickText(feedback.getWindow().getDecorView(), main.getString(R.string.SharedDialogSend));
		assertEquals(main.getString(R.string.SharedDialogFeedbackShort), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isShowing());
		String idea = "The timer rules could also offer a weekly switch for the even weeks only, please.";
		text.setText(idea);
		AppTestSupport.clickText(feedback.getWindow().getDecorView(), main.getString(R.string.SharedDialogSend));
		assertFalse(feedback.isShowing());
		// The started intent carries the mail intent in EXTRA_INTENT, the way a chooser does, so
		// the send details are read from inside it.
		Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(idea, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(main.getString(R.string.PrefAppName)));
		// a second feedback with an empty box is too short, not the last message again
		ShadowToast.reset();
		click(main, R.string.PrefFeedback1);
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), main.getString(R.string.SharedDialogSend));
		assertEquals(main.getString(R.string.SharedDialogFeedbackShort), ShadowToast.getTextOfLatestToast());

		click(main, R.string.PrefRate1);
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), main.getString(R.string.SharedDialogContinue));
		// Continue starts a view of the market details link for this app's own package.
		assertEquals("market://details?id=" + main.getPackageName(), shadow.getNextStartedActivity().getDataString());
		// with no app for the market link the rate dialog still closes
		shadowOf(main.getApplication()).checkActivities(true);
		click(main, R.string.PrefRate1);
		Dialog rate = AppTestSupport.dialog();
		AppTestSupport.clickText(rate.getWindow().getDecorView(), main.getString(R.string.SharedDialogContinue));
		assertFalse(rate.isShowing());
		// Turned off again so the link rows below start their intents normally.
		shadowOf(main.getApplication()).checkActivities(false);

		click(main, R.string.PrefShareIt1);
		Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Only the end of the shared text is checked, so any text and host may come before the
		// details path.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

		click(main, R.string.PrefApps1);
		assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("market://search"));
		click(main, R.string.PrefWebsite1);
		Intent site = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		// The website row opens an https address with ACTION_VIEW.
		assertEquals("https", site.getData().getScheme());

		click(main, R.string.ChangeLogTitle);
		// The change log and licence dialogs must each show their text exactly once.
		assertEquals(1, AppTestSupport.findTexts(AppTestSupport.dialog().getWindow().getDecorView(), main.getString(R.string.LocalChangeLog)).size());
		click(main, R.string.LicenseAgreementA);
		assertEquals(1, AppTestSupport.findTexts(AppTestSupport.dialog().getWindow().getDecorView(), main.getString(R.string.LicenseAgreement16)).size());
	}

	@Test
	public void resetClearsTheRuleTablesAndPreferences() {
		LocalActivities main = openPreferences();
		// Writes one row into each rule table and one history row, so the reset has something to
		// clear everywhere.
		ProfileController rules = new ProfileController(main).openWritable();
		rules.insertTimerRow(1);
		rules.insertChargerRow(1);
		rules.insertBatteryLevel(40);
		rules.insertBluetoothDevice("Car", "00:11:22:33:44:55");
		rules.insertLocationRow(1);
		rules.insertCalendarRow(1);
		rules.closeDatabase();
		ProfileDatabase profiles = new ProfileDatabase(main).openWritable();
		profiles.insertHistory("10:00", "Home", "Manual", "N/A");
		profiles.close();
		// Stores a power management preference, so the reset can be seen to remove keys and redraw
		// that row.
		click(main, R.string.PowerManagement1);

		click(main, R.string.ActivitySettingsReset1);
		Dialog confirm = AppTestSupport.dialog();
		// Confirming runs the reset; the idle lets it finish before the assertions.
		confirm.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertFalse(confirm.isShowing());
		assertEquals(main.getString(R.string.ActivitySettingsReset3), ShadowToast.getTextOfLatestToast());
		// contains() is false only when the key was removed, not merely set back to a default
		// value.
		assertFalse(main.prefs.contains("PowerManagementCell"));
		assertEquals(main.getString(R.string.PowerManagement1D), status(main, R.string.PowerManagement1));
		SQLiteDatabase db = new RulesOpenHelper(main).getReadableDatabase();
		for (String table : new String[] { "charger", "battery", "bluetooth", "locations", "calendars" }) {
			// queryNumEntries counts every row, and each emptied table must hold none.
			assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
		}
		// only the default profiles' three timers
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "timers"));
		db.close();
		// History and profiles live in the database opened through DatabaseHelper, not
		// RulesOpenHelper. After the reset there is no history and exactly four profiles.
		db = new DatabaseHelper(main).getReadableDatabase();
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "history"));
		assertEquals(4, DatabaseUtils.queryNumEntries(db, "profiles"));
		db.close();
	}
}
