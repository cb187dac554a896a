/*
 * Drives backup and restore end to end. Test data is changed, a backup is taken through the
 * preferences screen, the data is changed again, and a restore is checked to bring it back.
 * Backups run in hidden activities started by the app; run starts each one, pauses and resumes it
 * once, and polls until it finishes. Other tests cover the nightly backup folder and deleting from
 * the list, the restore toast when nothing exists, and the helpers the cloud backup agent
 * registers.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import java.io.File;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	/**
	 * Runs the hidden activity the app started until it finishes (its work runs on a thread). It is
	 * paused and resumed once on the way, as when the screen goes off and on, which must not start
	 * the work again.
	 */
	static void run(Class<? extends Activity> type, Intent started) throws InterruptedException {
		// Fails at once if the app started a different activity than the one expected.
		assertEquals(type.getName(), started.getComponent().getClassName());
		// Counted before the start, so the check below sees exactly one new dialog, the wait
		// dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		Activity activity = Robolectric.buildActivity(type, started).setup().pause().resume().get();
		assertEquals("wait dialogs", dialogs + 1, ShadowDialog.getShownDialogs().size());
		// Polls up to 1000 times at 10 ms each, about ten seconds. The sleep gives the worker
		// thread time, and the idle lets its posted finish run on the main looper.
		for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			AppTestSupport.idle();
		}
		assertTrue(activity.isFinishing());
	}

	static File backups() {
		// The backup root on Robolectric's external storage; each backup is a folder inside it.
		return new File(Environment.getExternalStorageDirectory(), "Handy Profiles");
	}

	static void changeProfileAndRule(LocalActivities main, String name, int batteryRules) {
		// Renames profile 1 and replaces every battery rule with batteryRules rules at level 40. A
		// restore can then be checked by that name and that row count.
		ProfileDatabase profiles = new ProfileDatabase(main).openWritable();
		profiles.updateProfileStringField(1, "profileName", name);
		profiles.close();
		ProfileController rules = new ProfileController(main).openWritable();
		rules.recreateBatteryTable();
		for (int i = 0; i < batteryRules; i++) {
			rules.insertBatteryLevel(40);
		}
		rules.closeDatabase();
	}

	@Test
	public void backupThenRestoreBringsBackTablesAndPreferences() throws Exception {
		LocalActivities main = PreferencesTest.openPreferences();
		// State to back up: profile 1 named "Backed up (annulled)", one battery rule, and two
		// preferences changed by the clicks.
		changeProfileAndRule(main, "Backed up (annulled)", 1);
		PreferencesTest.click(main, R.string.PowerManagement1);
		PreferencesTest.click(main, R.string.PreferencesNotificationVibration);

		PreferencesTest.click(main, R.string.ActivitySettingsBackup1);
		run(LocalHiddenBackup.class, shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.ActivitySettingsBackup3), ShadowToast.getTextOfLatestToast());
		assertTrue(main.prefs.getString("lastBackup", "").length() > 0);
		File[] folders = backups().listFiles();
		// Exactly one folder exists, so folders[0] is this backup.
		assertEquals(1, folders.length);
		String[] files = folders[0].list();
		Arrays.sort(files);
		// Sorted so the comparison does not depend on file system order; the folder must hold
		// exactly these eight .cfg files.
		assertEquals("[Battery.cfg, Bluetooth.cfg, Calendars.cfg, Chargers.cfg, Locations.cfg, Profiles.cfg, Settings.cfg, Timers.cfg]", Arrays.toString(files));

		// Every saved value now differs: another name, three battery rules, and both preferences
		// clicked again.
		changeProfileAndRule(main, "Changed", 3);
		PreferencesTest.click(main, R.string.PowerManagement1);
		PreferencesTest.click(main, R.string.PreferencesNotificationVibration);

		PreferencesTest.click(main, R.string.ActivitySettingsRestore1);
		// Chooses the backup by its folder name in the list dialog, which starts the hidden
		// restore activity.
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), folders[0].getName());
		run(LocalHiddenRestore.class, shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.ActivitySettingsRestore3), ShadowToast.getTextOfLatestToast());
		// PowerManagementCell is true and PrefsNotificationVibration is 2 again, as at backup
		// time, not as set afterwards.
		assertTrue(main.prefs.getBoolean("PowerManagementCell", false));
		assertEquals(2, main.prefs.getInt("PrefsNotificationVibration", 1));
		// settings never changed come back as their defaults
		assertEquals("color_black", main.prefs.getString("iconColor", ""));
		assertEquals(5, main.prefs.getInt("NotificationSensitivity", 0));
		Cursor profile = new ProfileDatabase(main).openReadable().queryProfileById(1, new String[] { "profileName" });
		assertTrue(profile.moveToFirst());
		assertEquals("Backed up (annulled)", profile.getString(0));
		profile.close();
		SQLiteDatabase db = new DatabaseHelper(main).getReadableDatabase();
		// One battery row comes back, not the three added after the backup.
		assertEquals(4, DatabaseUtils.queryNumEntries(db, "profiles"));
		db.close();
		db = new RulesOpenHelper(main).getReadableDatabase();
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "battery"));
		assertEquals(3, DatabaseUtils.queryNumEntries(db, "timers"));
		db.close();
	}

	@Test
	public void nightlyBackupGoesToItsOwnFolderAndABackupCanBeDeletedFromTheList() throws Exception {
		LocalActivities main = PreferencesTest.openPreferences();
		// Calls ProfileManager.runBackup first and then takes a manual backup, which gives two
		// folders, one of them named Automatic.
		new ProfileManager().runBackup(main);
		run(LocalHiddenBackup.class, shadowOf(main).getNextStartedActivity());
		PreferencesTest.click(main, R.string.ActivitySettingsBackup1);
		run(LocalHiddenBackup.class, shadowOf(main).getNextStartedActivity());
		assertEquals(2, backups().list().length);
		assertTrue(new File(backups(), "Automatic/Profiles.cfg").isFile());

		PreferencesTest.click(main, R.string.ActivitySettingsRestore1);
		Dialog list = AppTestSupport.dialog();
		View automatic = AppTestSupport.findTexts(list.getWindow().getDecorView(), "Automatic").get(0);
		((View) automatic.getParent()).findViewById(R.id.iv).performClick();
		// Clicking the R.id.iv view next to the name removes the folder and closes the list, and a
		// fresh list then takes its place.
		AppTestSupport.idle();
		assertFalse(list.isShowing());
		assertFalse(new File(backups(), "Automatic").exists());
		assertEquals(1, backups().list().length);
		View redrawn = AppTestSupport.dialog().getWindow().getDecorView();
		assertTrue(AppTestSupport.findTexts(redrawn, "Automatic").isEmpty());
		// The redrawn list shows only the remaining folder's name, exactly once.
		assertEquals(1, AppTestSupport.findTexts(redrawn, backups().list()[0]).size());
	}

	@Test
	public void restoreWithNoBackupSaysSo() {
		LocalActivities main = PreferencesTest.openPreferences();
		PreferencesTest.click(main, R.string.ActivitySettingsRestore1);
		// With no backup folder, the latest dialog is not showing, and a toast reports that no
		// backup exists.
		assertFalse(AppTestSupport.dialog().isShowing());
		assertEquals(main.getString(R.string.RestoreNotAvailable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupAgentNamesThePreferencesAndBothDatabases() throws Exception {
		Context context = AppTestSupport.context();
		// The app's backup agent must be LocalCloudGoogle.
		assertEquals(LocalCloudGoogle.class.getName(), context.getApplicationInfo().backupAgentName);
		LocalCloudGoogle agent = new LocalCloudGoogle();
		// attachBaseContext is protected, so it is called by reflection to give the agent a
		// context before onCreate.
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, agent, "attachBaseContext", ClassParameter.from(Context.class, context));
		agent.onCreate();
		// Reads BackupAgentHelper's private dispatcher to get the helpers onCreate registered,
		// keyed by name.
		Map<String, Object> helpers = ReflectionHelpers.getField(ReflectionHelpers.getField(agent, "mDispatcher"), "mHelpers");
		String[] prefs = ReflectionHelpers.getField(helpers.get("DefaultSharedPreferences"), "mPrefGroups");
		assertEquals("[" + PreferenceManager.getDefaultSharedPreferencesName(context) + "]", Arrays.toString(prefs));
		// Database1 must back easyprofiles_v2 and Database2 must back Rules.
		for (String[] database : new String[][] { { "Database1", "easyprofiles_v2" }, { "Database2", "Rules" } }) {
			String[] files = ReflectionHelpers.getField(helpers.get(database[0]), "mFiles");
			// File helper paths are relative to the files directory, so each one is resolved from
			// there and compared canonically with the database path.
			assertEquals(context.getDatabasePath(database[1]).getCanonicalFile(), new File(context.getFilesDir(), files[0]).getCanonicalFile());
		}
	}
}
