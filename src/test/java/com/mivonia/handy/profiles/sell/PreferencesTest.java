package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/** Starts the main screen behind the check and opens the preferences tab as a touch on its icon. */
	static LocalActivities openPreferences() {
		LocalActivities main = AppTestSupport.startMain();
		View tab = main.findViewById(R.id.ivPreferences);
		long t = SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		AppTestSupport.idle();
		return main;
	}

	/** The preference row whose title is the string title. */
	static View row(LocalActivities main, int title) {
		List<TextView> found = AppTestSupport.findTexts(main.contentContainer, main.getString(title));
		assertFalse(main.getString(title), found.isEmpty());
		View view = found.get(0);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	static String status(LocalActivities main, int title) {
		return ((TextView) row(main, title).findViewById(R.id.tv2)).getText().toString();
	}

	static void click(LocalActivities main, int title) {
		row(main, title).performClick();
		AppTestSupport.idle();
	}

	@Test
	public void eachToggleAndCycleRowStoresItsPreferenceAndRedraws() {
		LocalActivities main = openPreferences();
		SharedPreferences prefs = main.prefs;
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
		for (int[] toggle : toggles) {
			click(main, toggle[0]);
			assertEquals(main.getString(toggle[1]), status(main, toggle[0]));
		}
		assertFalse(prefs.getBoolean("AskBeforeProfileActivation", true));
		assertFalse(prefs.getBoolean("WidgetTitleEnabled", true));
		assertTrue(prefs.getBoolean("DebugMode", false));
		assertTrue(prefs.getBoolean("PowerManagementBattery", false));
		assertEquals(LocalServicePower.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(prefs.getBoolean("PowerManagementLocation", false));
		assertTrue(prefs.getBoolean("PowerManagementCell", false));
		assertTrue(prefs.getBoolean("PowerManagementWiFi", false));
		assertTrue(prefs.getBoolean("PowerManagementCalendar", false));
		assertEquals(2, prefs.getInt("PrefsNotificationVibration", 1));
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
}
