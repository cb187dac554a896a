/*
 * Drives calendar rules end to end under Robolectric. The first test works the Calendars tab as a
 * user would and, after each step, reads the calendars table back through calendars() to check
 * what was stored. The second seeds rules and calendar events, runs LocalServiceRules, and checks
 * the profile-apply activity it starts. Events answers the service's instance queries from an
 * in-memory table. Both tests rely on its static db being set up when Robolectric creates the
 * provider. row(), addDialog() and calendars() are shared helpers.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

	@Test
	public void addDuplicateEmptyEditToggleAssignAndDeleteThroughTheCalendarsTab() {
		LocalActivities main = AppTestSupport.startMain();
		View tab = main.findViewById(R.id.ivCalendars);
		AppTestSupport.tap(tab);
		// Tapping the off row switches calendar rules on, which the stored PowerManagementCalendar
		// preference confirms.
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.PowerManagementRulesOffToOn));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("PowerManagementCalendar", false));
		String silent = main.getString(R.string.ActivityProfilesCreateDefaultP3);
		// The keyword dialog opens only after a profile has been picked; here the profile is the
		// one named by ActivityProfilesCreateDefaultP3.
		Dialog add = addDialog(main, silent);
		// OK with an empty keyword is refused: the dialog stays open and no row is written.
		add.findViewById(R.id.DialogButtonOk).performClick();
		assertTrue(add.isShowing());
		assertEquals("", calendars(main));
		((EditText) add.findViewById(R.id.DialogEditText)).setText("Dentist");
		add.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertFalse(add.isShowing());
		// Each row reads _id,keyword,enabled,profile, so the new rule is enabled and holds profile
		// 3, the profile picked above.
		assertEquals("2,Dentist,1,3;", calendars(main));
		View row = row(main, "Dentist");
		// The list shows the rule's profile name in t1 and its id, as "#2", in t2.
		assertEquals(silent, ((TextView) row.findViewById(R.id.t1)).getText().toString());
		assertEquals("#2", ((TextView) row.findViewById(R.id.t2)).getText().toString());

		// Adding the same keyword again, even with another profile, only raises the
		// already-in-database toast, and the table keeps its single row.
		add = addDialog(main, main.getString(R.string.ActivityProfilesCreateDefaultP4));
		((EditText) add.findViewById(R.id.DialogEditText)).setText("Dentist");
		add.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertEquals(main.getString(R.string.ToastWordAlreadyInDatabase), ShadowToast.getTextOfLatestToast());
		assertEquals("2,Dentist,1,3;", calendars(main));

		// The check box flips enabled between 1 and 0, and disabling a rule shows a toast.
		row.findViewById(R.id.CheckBox).performClick();
		assertEquals("2,Dentist,0,3;", calendars(main));
		assertEquals(main.getString(R.string.ToastRuleHasBeenDisabled), ShadowToast.getTextOfLatestToast());
		// The row is looked up again before the second click instead of reusing the earlier view.
		row = row(main, "Dentist");
		row.findViewById(R.id.CheckBox).performClick();
		assertEquals("2,Dentist,1,3;", calendars(main));

		TimerRulesTest.contextMenu(row(main, "Dentist"), main.getString(R.string.ContextMenuEditCalendar));
		Dialog edit = AppTestSupport.dialog();
		EditText keyword = edit.findViewById(R.id.DialogEditText);
		assertEquals("Dentist", keyword.getText().toString());
		// As with adding, an empty keyword keeps the edit dialog open. A non-empty one replaces
		// the keyword in place and keeps id, enabled and profile.
		keyword.setText("");
		edit.findViewById(R.id.DialogButtonOk).performClick();
		assertTrue(edit.isShowing());
		keyword.setText("Doctor");
		edit.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		assertEquals("2,Doctor,1,3;", calendars(main));

		// Assigning another profile changes only the profile column, from 3 to 4, and the row's t1
		// label follows.
		TimerRulesTest.contextMenu(row(main, "Doctor"), main.getString(R.string.ContextMenuAsignCalendar));
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(),
				main.getString(R.string.ActivityProfilesCreateDefaultP4));
		assertEquals("2,Doctor,1,4;", calendars(main));
		assertEquals(main.getString(R.string.ActivityProfilesCreateDefaultP4),
				((TextView) row(main, "Doctor").findViewById(R.id.t1)).getText().toString());

		TimerRulesTest.contextMenu(row(main, "Doctor"), main.getString(R.string.ContextMenuDeleteCalendar));
		// Deleting removes the row from the table and its label from the screen.
		assertEquals("", calendars(main));
		assertEquals(0, AppTestSupport.findTexts(AppTestSupport.screen(main),
				main.getString(R.string.ActivityLocationWord) + "Doctor\u2019").size());
	}

	@Test
	public void theServiceAppliesTheProfileOfAKeywordInACurrentEventAndTheRememberedOneAfter() {
		LocalActivities main = AppTestSupport.startMain();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		// CurrentProfileId 1 is the profile the service must remember and later restore.
		prefs.edit().putBoolean("PowerManagementCalendar", true).putInt("PowerManagementSensitivity", 1)
				.putInt("CurrentProfileId", 1).commit();
		ProfileController db = new ProfileController(main).openWritable();
		db.recreateTimerTable();
		// Rule 1 (Gym, profile 4) is disabled, so the current Gym event is ignored. Rule 2
		// (Dentist, profile 3) is the only live rule.
		db.insertCalendar(1, 4, "Gym");
		db.updateCalendarField(1, "enabled", "0");
		db.insertCalendar(2, 3, "Dentist");
		// Creating the provider under this authority runs onCreate, which sets up Events.db before
		// add() is called.
		Robolectric.buildContentProvider(Events.class).create("com.android.calendar");
		long now = System.currentTimeMillis();
		Events.add("Gym", "", now - 60000, now + 3600000);
		// Two Dentist-titled events lie an hour before and an hour after now. The second half of
		// the test shows they do not count as current, so only Check-up, whose location holds the
		// keyword, makes rule 2 apply.
		Events.add("Dentist", "", now - 7200000, now - 3600000);
		Events.add("Dentist", "", now + 3600000, now + 7200000);
		Events.add("Check-up", "Dentist Smith", now - 60000, now + 3600000);
		// One start command makes the service check the calendar once. It then starts
		// LocalHiddenApplyProfile with the profile id, the source and the rule id.
		Robolectric.buildService(LocalServiceRules.class).create().startCommand(0, 1);
		android.content.Intent apply = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(LocalHiddenApplyProfile.class.getName(), apply.getComponent().getClassName());
		assertEquals(3, apply.getIntExtra("id", 0));
		assertEquals("Calendar", apply.getStringExtra("ProfileActivatedBy"));
		assertEquals(2, apply.getIntExtra("idRule", 0));
		// ThenApplyProfile holds the profile that was current before the rule fired, here 1.
		assertEquals(1, prefs.getInt("ThenApplyProfile", 0));

		// the profile was applied; once no current event holds the keyword, the remembered profile returns
		prefs.edit().putInt("CurrentProfileId", 3).putString("ProfileActivatedBy", "Calendar")
				.putInt("ProfileActivatedByRuleId", 2).commit();
		// Removing Check-up leaves no current event that contains Dentist.
		Events.db.delete("Instances", "title='Check-up'", null);
		Robolectric.buildService(LocalServiceRules.class).create().startCommand(0, 2);
		apply = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(1, apply.getIntExtra("id", 0));
		// The service answers with CalendarOff for the same rule, restores profile 1 and sets
		// ThenApplyProfile to 0. Reading it with a default of -1 proves the key was written.
		assertEquals("CalendarOff", apply.getStringExtra("ProfileActivatedBy"));
		assertEquals(2, apply.getIntExtra("idRule", 0));
		assertEquals(0, prefs.getInt("ThenApplyProfile", -1));
		// No second activity start follows the restore.
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
	}

	/** The test's calendar: event instances in a table, answering instances/when/<begin>/<end> queries. */
	public static class Events extends ContentProvider {
		/**
		 * Static so the test can reach the table built by Robolectric's provider instance, both
		 * for add() and for direct deletes.
		 */
		static SQLiteDatabase db;

		static void add(String title, String place, long begin, long end) {
			ContentValues v = new ContentValues();
			v.put("title", title);
			v.put("eventLocation", place);
			v.put("begin", begin);
			v.put("end", end);
			db.insert("Instances", null, v);
		}

		@Override
		public boolean onCreate() {
			// SQLiteDatabase.create(null) gives an in-memory database, so each provider creation
			// starts with an empty Instances table.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE Instances (title TEXT, eventLocation TEXT, begin INTEGER, end INTEGER,"
					+ " startDay INTEGER, startMinute INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Any URI other than instances/when fails the test, which pins the path the service
			// queries.
			assertEquals("instances/when", uri.getPathSegments().get(0) + "/" + uri.getPathSegments().get(1));
			// The begin and end path segments are appended after the caller's own args. args must
			// be non-null, because copyOf reads its length.
			String[] all = java.util.Arrays.copyOf(args, args.length + 2);
			all[args.length] = uri.getPathSegments().get(3);
			all[args.length + 1] = uri.getPathSegments().get(2);
			// The caller's selection is wrapped in parentheses so an OR inside it cannot bypass
			// the time test. An event is kept when it overlaps the window, that is, begin <=
			// window end and end >= window begin; an event from now-60000 to now+3600000 overlaps
			// any window that contains now.
			return db.query("Instances", projection, "(" + selection + ") and begin <= ? and end >= ?", all, null, null,
					sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static View row(LocalActivities main, String keyword) {
		// A rule's row is found by its label: ActivityLocationWord, then the keyword, then a
		// closing quote mark.
		return TimerRulesTest.row(main, main.getString(R.string.ActivityLocationWord) + keyword + "\u2019");
	}

	static Dialog addDialog(LocalActivities main, String profile) {
		// Opens the menu, chooses Add rule, picks the profile in the first dialog and returns the
		// dialog that follows.
		main.findViewById(R.id.ivMenu).performClick();
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.ActivityAddRule));
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), profile);
		return AppTestSupport.dialog();
	}

	/** Every calendar rule as _id,keyword,enabled,profile; in id order. */
	static String calendars(LocalActivities main) {
		// The single projection entry lists all four columns, and rows come back ordered by _id.
		Cursor c = new ProfileController(main).openReadable().queryCalendars(new String[] { "_id,keyword,enabled,profile" },
				null, "_id");
		StringBuilder b = new StringBuilder();
		// Each row ends with a semicolon, so an empty table yields the empty string the tests
		// compare against.
		while (c.moveToNext()) {
			b.append(c.getString(0)).append(',').append(c.getString(1)).append(',').append(c.getString(2)).append(',')
					.append(c.getString(3)).append(';');
		}
		c.close();
		return b.toString();
	}
}
