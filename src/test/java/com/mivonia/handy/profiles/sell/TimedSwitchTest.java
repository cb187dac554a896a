/*
 * Covers the temporary switch on the main screen: a seek bar and plus and minus buttons set the
 * step in minutes, from which the end time is derived. A spinner picks the profile to return to,
 * and the temporary icon of a row switches to that row's profile at once. The return is driven by
 * the LocalServiceRules alarm, which the test runs by hand and which reads the stored end time and
 * return profile. A second test pins the local clock to 0:05 to check how a short delay is
 * counted.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TimedSwitchTest {

	/** Runs LocalServiceRules with the intent of the alarm ProfileManager.startServices set for it. */
	private static Intent runRulesAlarm() {
		// Searches every scheduled alarm for the one aimed at LocalServiceRules; if several match,
		// the last one wins.
		Application app = (Application) AppTestSupport.context();
		Intent service = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent saved = shadowOf(alarm.operation).getSavedIntent();
			if (saved.getComponent() != null && saved.getComponent().getClassName().equals(LocalServiceRules.class.getName())) {
				service = saved;
			}
		}
		assertNotNull(service);
		Robolectric.buildService(LocalServiceRules.class, service).create().startCommand(0, 1);
		// Returns the next activity the service started, or null when it started none.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Taps the temporary icon of row id, checks what it stores and runs the LocalHiddenApplyProfile it starts. */
	private static void tapTemporaryIcon(LocalActivities main, int id) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		// Reads endTimeMillis before the tap, because the tap must store exactly this value as
		// TemporaryEndms.
		long end = main.endTimeMillis;
		main.findViewById(id).findViewById(R.id.menuTemporary).performClick();
		AppTestSupport.idle();
		assertTrue(main.isFinishing());
		assertEquals(end, prefs.getLong("TemporaryEndms", 0));
		Intent apply = shadowOf(main).getNextStartedActivity();
		assertEquals(id, apply.getIntExtra("id", 0));
		// Starting the apply activity with the intent from the tap must make the row current and
		// mark it as activated by "Temporary".
		Robolectric.buildActivity(LocalHiddenApplyProfile.class, apply).setup();
		assertEquals(id, prefs.getInt("CurrentProfileId", 0));
		assertEquals("Temporary", prefs.getString("ProfileActivatedBy", ""));
	}

	@Test
	public void temporaryIconSwitchesNowAndTheRulesServiceReturnsAfterTheTime() {
		Context context = AppTestSupport.context();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The green icon colour selects which seek bar is shown, step 30 puts it at progress 3,
		// and profile 1 is made current.
		prefs.edit().putString("iconColor", "color_green").putInt("fastSwitchStep", 30).putInt("CurrentProfileId", 1).commit();
		LocalActivities main = AppTestSupport.startMain();
		// No default timer may fall due while the service runs.
		new ProfileController(context).openWritable().recreateTimerTable();
		// Clearing the timer table keeps any default timer from firing during the service runs
		// below.
		SeekBar bar = main.findViewById(R.id.sbActivityProfileSwitchGreen);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.sbActivityProfileSwitchBlue).getVisibility());
		assertEquals(3, bar.getProgress());
		// Progress 0 is raised to the smallest step: the step becomes 10 and the bar goes back to
		// 1.
		bar.setProgress(0);
		assertEquals(10, main.fastSwitchStep);
		assertEquals(1, bar.getProgress());
		// Starting from 40 minutes, the three clicks end at a step of 45, which the bar shows as
		// 5.
		bar.setProgress(4);
		main.findViewById(R.id.iwPlus).performClick();
		main.findViewById(R.id.iwPlus).performClick();
		main.findViewById(R.id.iwMinus).performClick();
		assertEquals(45, main.fastSwitchStep);
		assertEquals(5, bar.getProgress());
		// The end is rounded up to a 5-minute mark, one second before it.
		long now = System.currentTimeMillis();
		// With a 45-minute step, the rounded end must lie between 43 and 50 minutes from now.
		assertTrue(main.endTimeMillis > now + 43 * 60000L && main.endTimeMillis < now + 50 * 60000L);
		Spinner spinner = main.findViewById(R.id.srActivityProfileSwitch);
		// The first of the five entries shows the minutes left.
		assertEquals(5, spinner.getCount());
		assertTrue(spinner.getItemAtPosition(0).toString().endsWith("(" + main.minutesLeft + " min)."));
		// Entry 2 stores profile 2 both as ThenApplyProfile and as ThenApplyProfileFix.
		spinner.setSelection(2);
		AppTestSupport.idle();
		tapTemporaryIcon(main, 3);
		assertEquals(2, prefs.getInt("ThenApplyProfile", 0));
		assertEquals(2, prefs.getInt("ThenApplyProfileFix", 0));

		// Before the end the rules service leaves the temporary profile.
		assertNull(runRulesAlarm());
		// Once the end has passed (the stored end moved back), it applies the return profile,
		// asking first.
		prefs.edit().putLong("TemporaryEndms", now - 1000).commit();
		// Setting the stored end one second in the past makes the service treat the time as over.
		Intent back = runRulesAlarm();
		assertEquals(2, back.getIntExtra("id", 0));
		// The "wait" extra makes LocalHiddenApplyProfile ask for confirmation before it switches,
		// and the switch is then marked as done by "Timer".
		assertTrue(back.getBooleanExtra("wait", false));
		Robolectric.buildActivity(LocalHiddenApplyProfile.class, back).setup();
		Dialog confirm = AppTestSupport.dialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.DialogButtonOk).performClick();
		assertEquals(2, prefs.getInt("CurrentProfileId", 0));
		assertEquals("Timer", prefs.getString("ProfileActivatedBy", ""));
		// Once the return has been applied, a further run of the service starts nothing.
		assertNull(runRulesAlarm());

		// Left on its first item, the spinner returns to the profile current before the switch.
		tapTemporaryIcon(AppTestSupport.startMain(), 4);
		// With entry 0 left selected, ThenApplyProfileFix is -1, and the return goes to profile 2,
		// which was current at the moment of the tap.
		assertEquals(2, prefs.getInt("ThenApplyProfile", 0));
		assertEquals(-1, prefs.getInt("ThenApplyProfileFix", 0));
		prefs.edit().putLong("TemporaryEndms", now - 1000).commit();
		assertEquals(2, runRulesAlarm().getIntExtra("id", 0));
	}

	@Test
	public void aDelayEndingBeforeOneInTheMorningCountsOnlyItsMinutes() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// A zone whose clock reads 0:05 now; 10 minutes end at 0:15 the same day.
			long offset = Math.floorMod(5 * 60000L - new Date().getTime(), 86400000L);
			// The offset floorMod(5 min minus now, one day) puts the local clock at 0:05; if it is
			// 12 hours or more, a day is subtracted to keep it in range. For example, at 23:00 UTC
			// the offset is +1:05.
			TimeZone.setDefault(new SimpleTimeZone((int) (offset >= 43200000L ? offset - 86400000L : offset), "at 0:05"));
			// With a 10-minute step the end is 0:15, still before one in the morning.
			PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context()).edit().putInt("fastSwitchStep", 10).commit();
			LocalActivities main = AppTestSupport.startMain();
			// A delay that ends before one in the morning must count only its 10 minutes.
			assertEquals(10, main.minutesLeft);
			Spinner spinner = main.findViewById(R.id.srActivityProfileSwitch);
			assertTrue(spinner.getItemAtPosition(0).toString().endsWith(" 0:15 (10 min)."));
		} finally {
			// The default zone is restored even when an assertion fails, so later tests run in the
			// real zone.
			TimeZone.setDefault(zone);
		}
	}
}
