/*
 * Robolectric tests for the home-screen widgets, covering the activate widget that
 * WidgetActivateProfileCfg ties to one profile and the Widget provider that shows the current
 * profile. The first test follows one path end to end. The configure dialog saves the profile id,
 * icon and name under keys suffixed with the widget id, and the provider update draws them. A tap
 * then starts LocalHiddenApplyProfile with that id, running it sets CurrentProfileId, and firing
 * the alarm it schedules redraws the current widget. The second test configures two activate
 * widgets in turn and checks that each tap still carries profile 3.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void activateWidgetIsConfiguredAndAppliesItsProfileWhichTheCurrentWidgetThenShows() {
		LocalActivities main = AppTestSupport.startMain();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
		// Two widgets on the same layout: current belongs to the Widget provider, id to the
		// activate provider, and the shadow manager hands each its own id.
		int current = widgets.createWidget(Widget.class, R.layout.widget);
		int id = widgets.createWidget(WidgetActivateProfile.class, R.layout.widget);

		// configure screen: choosing Silent stores it for this widget id and returns RESULT_OK
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		WidgetActivateProfileCfg cfg = Robolectric.buildActivity(WidgetActivateProfileCfg.class, configure).setup().get();
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), "Silent");
		assertEquals(Activity.RESULT_OK, shadowOf(cfg).getResultCode());
		assertEquals(id, shadowOf(cfg).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(cfg.isFinishing());
		// The values are joined into one string so a failure shows all three at once; missing keys
		// would read as "0|0|" from the defaults.
		assertEquals("3|18|Silent", prefs.getInt("WidgetIdProfile" + id, 0) + "|" + prefs.getInt("WidgetIdIcon" + id, 0) + "|"
				+ prefs.getString("WidgetIdName" + id, ""));

		// the provider's update draws it; its tap applies Silent
		main.sendBroadcast(new Intent(main, WidgetActivateProfile.class));
		// Runs the queued broadcast so the provider's update has drawn the views before they are
		// read.
		AppTestSupport.idle();
		View view = widgets.getViewFor(id);
		assertEquals("(Silent)", ((TextView) view.findViewById(R.id.tv)).getText().toString());
		assertEquals(new Profile().greyIcons[18].intValue(), iconOf(view));
		view.findViewById(R.id.Widget).performClick();
		// Only records the tap's intent; the activity is built from it below, and that is what
		// writes CurrentProfileId.
		Intent apply = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(LocalHiddenApplyProfile.class.getName(), apply.getComponent().getClassName());
		assertEquals(3, apply.getIntExtra("id", 0));
		// Read before the apply runs: the current-profile widget shows no name yet.
		assertEquals("", ((TextView) widgets.getViewFor(current).findViewById(R.id.tv)).getText().toString());
		Robolectric.buildActivity(LocalHiddenApplyProfile.class, apply).setup();
		assertEquals(3, prefs.getInt("CurrentProfileId", 0));

		// the apply's widget alarm redraws the current-profile widget in the icon colour
		prefs.edit().putString("iconColor", "color_red").commit();
		// The colour is written first because the redraw triggered by this alarm is what reads it.
		fireWidgetAlarm(main);
		view = widgets.getViewFor(current);
		assertEquals("Silent", ((TextView) view.findViewById(R.id.tv)).getText().toString());
		assertEquals(new Profile().redIcons[18].intValue(), iconOf(view));
		view.findViewById(R.id.Widget).performClick();
		Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(LocalActivities.class.getName(), open.getComponent().getClassName());
		assertEquals("FastSwitch", open.getStringExtra("ContextMenu"));
		// With the title switched off, the next Widget update clears the text although profile 3
		// stays current.
		prefs.edit().putBoolean("WidgetTitleEnabled", false).commit();
		main.sendBroadcast(new Intent(main, Widget.class));
		AppTestSupport.idle();
		assertEquals("", ((TextView) widgets.getViewFor(current).findViewById(R.id.tv)).getText().toString());
	}

	@Test
	public void twoActivateWidgetsOfOneProfileBothApplyIt() {
		LocalActivities main = AppTestSupport.startMain();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
		int[] ids = { widgets.createWidget(WidgetActivateProfile.class, R.layout.widget), widgets.createWidget(WidgetActivateProfile.class, R.layout.widget) };
		for (int id : ids) {
			Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			Robolectric.buildActivity(WidgetActivateProfileCfg.class, configure).setup();
			AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), "Silent");
		}
		for (int id : ids) {
			widgets.getViewFor(id).findViewById(R.id.Widget).performClick();
			Intent apply = shadowOf(main.getApplication()).getNextStartedActivity();
			// A tap that starts nothing gives 0 and fails with the widget id in the message
			// instead of throwing; each getNextStartedActivity call takes one intent off the
			// queue, so the taps are checked one by one.
			assertEquals("widget " + id, 3, apply == null ? 0 : apply.getIntExtra("id", 0));
		}
	}

	private static int iconOf(View widget) {
		// The drawable's source resource id, compared with an entry of Profile's icon arrays.
		return shadowOf(((ImageView) widget.findViewById(R.id.ivWidget)).getDrawable()).getCreatedFromResId();
	}

	/** Fires the alarm (request 202) that applying a profile sets for the Widget provider. */
	private static void fireWidgetAlarm(LocalActivities main) {
		ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Matched by the target class of the alarm's pending intent; only the first match is
			// fired.
			if (Widget.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				alarms.fireAlarm(alarm);
				AppTestSupport.idle();
				return;
			}
		}
		// Reached when no scheduled alarm targets Widget.
		throw new AssertionError("no widget alarm");
	}
}
