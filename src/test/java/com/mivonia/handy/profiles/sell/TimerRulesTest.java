/*
 * Tests timer rules from two sides. The first test creates a timer through the Timers tab, enables
 * and disables it, reassigns its profile, edits it and deletes it, and reads each change back as a
 * row string. The second test fills the timer table with rows near the current minute and runs the
 * alarm's LocalServiceRules to check which timer it applies. The static helpers insert timers,
 * read a timer as text, find a list row by its text and pick a context-menu entry; they are
 * package-visible.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerRulesTest {

	@Test
	public void addToggleAssignEditAndDeleteThroughTheTimersTab() {
		LocalActivities main = AppTestSupport.startMain();
		View tab = main.findViewById(R.id.ivTimers);
		// Switches the middle area to the timers list so that the menu offers the add-rule entry.
		AppTestSupport.tap(tab);
		main.findViewById(R.id.ivMenu).performClick();
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.ActivityAddRule));
		// Picking the third default profile makes profile 3 the new timer's profile.
		String silent = main.getString(R.string.ActivityProfilesCreateDefaultP3);
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), silent);
		Dialog add = AppTestSupport.dialog();
		TimePicker picker = add.findViewById(R.id.timePicker);
		picker.setCurrentHour(7);
		picker.setCurrentMinute(30);
		// Day 7 starts checked, so this click clears it, which gives the 0 in the seventh day
		// column.
		add.findViewById(R.id.cbDay07).performClick();
		add.findViewById(R.id.btOk).performClick();
		AppTestSupport.idle();
		// columns: HH,MM,day1..day7,odd,even,profile,enabled of the new timer (ids 1-3 are the defaults)
		assertEquals("7,30,1,1,1,1,1,1,0,1,1,3,1", timer(main, 4));
		// Row 4 is labelled "#4" and shows the name of its profile.
		View row = row(main, "07:30");
		assertEquals("#4", ((TextView) row.findViewById(R.id.t2)).getText().toString());
		assertEquals(silent, ((TextView) row.findViewById(R.id.t1)).getText().toString());
		// Active days are drawn in white2 and cleared days in grey2.
		assertEquals(main.getColor(R.color.white2), ((TextView) row.findViewById(R.id.tvDay6)).getCurrentTextColor());
		assertEquals(main.getColor(R.color.grey2), ((TextView) row.findViewById(R.id.tvDay7)).getCurrentTextColor());

		// The row's checkbox toggles only the last (enabled) column, and each change shows its own
		// toast.
		row.findViewById(R.id.CheckBox).performClick();
		assertEquals("7,30,1,1,1,1,1,1,0,1,1,3,0", timer(main, 4));
		assertEquals(main.getString(R.string.ToastRuleHasBeenDisabled), ShadowToast.getTextOfLatestToast());
		row(main, "07:30").findViewById(R.id.CheckBox).performClick();
		assertEquals("7,30,1,1,1,1,1,1,0,1,1,3,1", timer(main, 4));
		assertEquals(main.getString(R.string.ToastRuleHasBeenEnabled), ShadowToast.getTextOfLatestToast());

		// Assigning another profile changes only the profile column, from 3 to 4.
		contextMenu(row(main, "07:30"), main.getString(R.string.ContextMenuAssignTimer));
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(),
				main.getString(R.string.ActivityProfilesCreateDefaultP4));
		assertEquals("7,30,1,1,1,1,1,1,0,1,1,4,1", timer(main, 4));

		contextMenu(row(main, "07:30"), main.getString(R.string.ContextMenuEditTimer));
		Dialog edit = AppTestSupport.dialog();
		TimePicker editPicker = edit.findViewById(R.id.timePicker);
		assertEquals(7, (int) editPicker.getCurrentHour());
		editPicker.setCurrentHour(6);
		editPicker.setCurrentMinute(45);
		// Clearing day 1 and the odd-week box turns both of those columns to 0, while the new time
		// 6:45 replaces 7:30.
		edit.findViewById(R.id.cbDay01).performClick();
		edit.findViewById(R.id.odd).performClick();
		edit.findViewById(R.id.btOk).performClick();
		AppTestSupport.idle();
		assertEquals("6,45,0,1,1,1,1,1,0,0,1,4,1", timer(main, 4));

		// the Timers menu's delete removes the timer, not the charger rule with the same id
		ProfileController db = new ProfileController(main).openWritable();
		// A charger row with the same id 4 checks that deleting removes only the timer.
		db.insertChargerRow(4);
		contextMenu(row(main, "06:45"), main.getString(R.string.ContextMenuDeleteTimer));
		assertNull(timer(main, 4));
		// The controller is opened again for reading before the charger and timer tables are
		// queried.
		db.openReadable();
		assertEquals(1, db.queryChargerById(4).getCount());
		// The three default timers remain, and the 06:45 row is gone from the screen.
		assertEquals(3, db.queryTimerIds().getCount());
		assertEquals(0, AppTestSupport.findTexts(AppTestSupport.screen(main), "06:45").size());
	}

	@Test
	public void theServiceStartedByTheAlarmAppliesOnlyAnEnabledTimerMatchingNow() {
		LocalActivities main = AppTestSupport.startMain();
		Intent alarm = null;
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (LocalServiceRules.class.getName().equals(i.getComponent().getClassName())) {
				alarm = i;
			}
		}
		assertNotNull(alarm);
		// Profile 1 is made current and the timer table emptied, so only the rows inserted below
		// can match.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("CurrentProfileId", 1).commit();
		ProfileController db = new ProfileController(main).openWritable();
		db.recreateTimerTable();
		Calendar now = Calendar.getInstance();
		now.setMinimalDaysInFirstWeek(1);
		// DAY_OF_WEEK runs from Sunday as 1, so (d + 5) % 7 maps Monday (2) to 0 and Sunday (1) to
		// 6.
		int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 0 = Monday
		// With a minimum of one day in the first week, week 1 is the week holding January 1. An
		// odd week number gives 1 (week 5 gives 1, week 6 gives 0).
		int evenWeek = (now.get(Calendar.WEEK_OF_YEAR) + 1) % 2 == 0 ? 1 : 0;
		int[] all = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		int[] notToday = all.clone();
		notToday[today] = 0;
		int[] otherWeek = all.clone();
		// Flag 7 + evenWeek is one of the two week flags that follow the seven day flags.
		otherWeek[7 + evenWeek] = 0;
		// Timer 1 matches now but is disabled, timer 2 is 30 minutes away, timer 3 skips today and
		// timer 4 has a week flag cleared, so the first run must start nothing.
		timerAt(db, 1, now, 0, all, 3);
		db.setTimerEnabled(1, 0);
		timerAt(db, 2, now, 30, all, 4);
		timerAt(db, 3, now, 0, notToday, 4);
		timerAt(db, 4, now, 0, otherWeek, 4);
		// Clears the intents queued earlier, so the null check sees only what the service starts.
		shadowOf(main.getApplication()).clearNextStartedActivities();
		Robolectric.buildService(LocalServiceRules.class, alarm).create().startCommand(0, 1);
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

		// With timer 1 enabled again, the service must apply profile 3, marked with "Timer" and
		// idRule 1.
		db.openWritable().setTimerEnabled(1, 1);
		Robolectric.buildService(LocalServiceRules.class, alarm).create().startCommand(0, 2);
		Intent apply = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(LocalHiddenApplyProfile.class.getName(), apply.getComponent().getClassName());
		assertEquals(3, apply.getIntExtra("id", 0));
		assertEquals("Timer", apply.getStringExtra("ProfileActivatedBy"));
		assertEquals(1, apply.getIntExtra("idRule", 0));

		// while a calendar event holds the profile, the timer's profile is kept for later
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("ProfileActivatedBy", "Calendar").commit();
		// With "Calendar" as the activator, the service starts nothing and keeps the timer's
		// profile in ThenApplyProfile.
		Robolectric.buildService(LocalServiceRules.class, alarm).create().startCommand(0, 3);
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main).getInt("ThenApplyProfile", 0));
	}

	/** Inserts timer id at now + offset minutes and, under the same id, one minute later, so a minute turning during the test still matches. */
	static void timerAt(ProfileController db, int id, Calendar now, int offset, int[] d, int profile) {
		// The two inserts share the id; Calendar.add carries across hours and days, so 23:59 plus
		// one minute becomes 0:00.
		for (int i = 0; i < 2; i++) {
			Calendar at = (Calendar) now.clone();
			at.add(Calendar.MINUTE, offset + i);
			db.insertTimer(id, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), d[0], d[1], d[2], d[3], d[4], d[5],
					d[6], d[7], d[8], profile);
		}
	}

	/** The timer's columns after _id, comma separated, or null when it is gone. */
	static String timer(LocalActivities main, int id) {
		// Column 0 is _id; for an id with several rows, as timerAt creates, the last row in sort
		// order is the one returned.
		Cursor c = new ProfileController(main).openReadable().queryTimersSorted();
		String found = null;
		while (c.moveToNext()) {
			if (c.getInt(0) == id) {
				StringBuilder b = new StringBuilder();
				for (int i = 1; i < c.getColumnCount(); i++) {
					b.append(i > 1 ? "," : "").append(c.getString(i));
				}
				found = b.toString();
			}
		}
		c.close();
		return found;
	}

	static View row(LocalActivities main, String text) {
		View row = AppTestSupport.findTexts(AppTestSupport.screen(main), text).get(0);
		// Climbs from the first matching text view until its parent is viewGroupMiddle, which
		// makes it a whole list row; the text must be on screen.
		while (row.getParent() != main.findViewById(R.id.viewGroupMiddle)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Long-clicks the row and picks label from the context menu shown. */
	static void contextMenu(View row, String label) {
		// Works the same way as ProfilesMenuTest.choose, but clicks the list item directly,
		// passing a null view.
		row.performLongClick();
		AppTestSupport.idle();
		ListView list = ((android.app.AlertDialog) AppTestSupport.dialog()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (label.equals(list.getAdapter().getItem(i).toString())) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
				AppTestSupport.idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}
}
