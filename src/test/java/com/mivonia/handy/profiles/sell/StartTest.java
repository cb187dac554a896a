/*
 * Covers both sides of start-up. On a fresh install the launcher forwards to a licence screen
 * whose check refuses. Behind that check, the main screen lists the four default profiles.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newInstallGoesToTheLicenceScreenWhichRefuses() throws Exception {
		ActivityController<LocalActivities> start = Robolectric.buildActivity(LocalActivities.class).setup();
		LocalActivities main = start.get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SharedActivityLicense.class.getName(), next.getComponent().getClassName());
		// After forwarding to the licence screen, the launcher finishes itself.
		assertTrue(main.isFinishing());
		// Its pause still records the screen height.
		start.pause();
		// Even after finishing, the pause must store the display height in lastScreenHeight.
		DisplayMetrics metrics = new DisplayMetrics();
		main.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		assertEquals(metrics.heightPixels, main.lastScreenHeight);

		// The licence screen opens with a waiting dialog while the check runs.
		SharedActivityLicense licence = Robolectric.buildActivity(SharedActivityLicense.class, next).setup().get();
		Dialog wait = AppTestSupport.dialog();
		assertTrue(wait.isShowing());
		// Running one check directly must bring mlccCounter to 1.
		Robolectric.buildService(SharedServiceLicense.class).create().get().initLicenseChecker();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(licence).getInt("mlccCounter", 0));
		// Moving the clock 11 seconds past the countdown must replace the waiting dialog with the
		// refusal dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		Dialog invalid = AppTestSupport.dialog();
		assertFalse(invalid == wait);
		assertFalse(AppTestSupport.findTexts(invalid.getWindow().getDecorView(),
				licence.getString(R.string.LicenseIsNotValidTextGoogle)).isEmpty());
		// Tapping tv1 in the refusal dialog closes the licence screen.
		invalid.findViewById(R.id.tv1).performClick();
		assertTrue(licence.isFinishing());
	}

	@Test
	public void behindTheCheckTheMainScreenListsTheDefaultProfiles() {
		LocalActivities main = AppTestSupport.startMain();
		assertFalse(main.isFinishing());
		// There must be exactly four profiles, and each of their names must be visible on screen.
		Cursor c = new ProfileDatabase(main).openReadable().queryProfilesByName(new String[] { "profileName" });
		assertEquals(4, c.getCount());
		while (c.moveToNext()) {
			assertFalse(c.getString(0), AppTestSupport.findTexts(AppTestSupport.screen(main), c.getString(0)).isEmpty());
		}
		c.close();
		assertNotNull(main.findViewById(R.id.srActivityProfileSwitch));
		assertNotNull(main.findViewById(R.id.ivFastSwitch));
	}
}
