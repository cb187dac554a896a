/*
 * Exercises charger and battery-level rules. The first test edits them through the power tab and
 * reads each change back from the rules database with row(). The second seeds rules through
 * ProfileController, feeds battery broadcasts to LocalServicePower, and checks which
 * LocalHiddenApplyProfile start each broadcast causes. assertApplied() takes the next started
 * activity, so each check consumes exactly one apply, in order. contextItem() drives a row's
 * context menu without a long press.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TimePicker;
import com.android.internal.view.menu.ContextMenuBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ChargerRulesTest {

	@Test
	public void chargersTabAddsTogglesEditsAndDeletesRules() {
		LocalActivities main = AppTestSupport.startMain();
		AppTestSupport.tap(main.findViewById(R.id.ivPower));
		// off: one row turns the rules on
		shadowOf(main.getApplication()).clearStartedServices();
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.PowerManagementRulesOffToOn));
		assertTrue(prefs().getBoolean("PowerManagementBattery", false));
		// filterEquals compares action, data, type, class and categories but not extras, so any
		// LocalServicePower start counts.
		assertTrue(shadowOf(main.getApplication()).getAllStartedServices().stream()
				.anyMatch(started -> new Intent(main, LocalServicePower.class).filterEquals(started)));

		// menu key, "Add rule", USB, profile "Work", window 08:15-18:30 without Sunday
		addRule(main, "USB");
		AppTestSupport.clickText(dialogView(), "Work");
		TimePicker start = (TimePicker) AppTestSupport.dialog().findViewById(R.id.timePicker1);
		start.setHour(8);
		start.setMinute(15);
		TimePicker end = (TimePicker) AppTestSupport.dialog().findViewById(R.id.timePicker2);
		end.setHour(18);
		end.setMinute(30);
		// Days start ticked. This click unticks day 7, which the stored day7 of 0 confirms while
		// day6 stays 1.
		AppTestSupport.dialog().findViewById(R.id.cbDay07).performClick();
		AppTestSupport.dialog().findViewById(R.id.btOk).performClick();
		AppTestSupport.idle();
		// LastChargerId gives the id of the new charger rule, which is also its row's view id.
		int charger = prefs().getInt("LastChargerId", 0);
		// USB is stored as charger type 2 and Work as profile 2, and the row is listed as
		// 08:15-18:30.
		assertEquals("2,8,15,18,30,1,0,2,1", row("SELECT charger,HH1,MM1,HH2,MM2,day6,day7,profile,enabled FROM charger WHERE _id=?", Integer.toString(charger)));
		assertFalse(AppTestSupport.findTexts(AppTestSupport.screen(main), "08:15-18:30").isEmpty());

		// battery level: 37 snaps to 35, then profile "Silent"
		addRule(main, main.getString(R.string.BatteryLevel1));
		((SeekBar) AppTestSupport.dialog().findViewById(R.id.SeekBar)).setProgress(37);
		AppTestSupport.dialog().findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		AppTestSupport.clickText(dialogView(), "Silent");
		int battery = Integer.parseInt(row("SELECT _id FROM battery"));
		// The level of 37 is stored as 35, enabled, with Silent stored as profile 3.
		assertEquals("35,1,3", row("SELECT level,enabled,profile FROM battery"));
		assertFalse(AppTestSupport.findTexts(AppTestSupport.screen(main), main.getString(R.string.BatteryLevel1) + " < 35").isEmpty());

		// check boxes
		main.findViewById(charger).findViewById(R.id.CheckBox).performClick();
		// Battery rows are looked up by their id plus 1000000, charger rows by their plain id.
		main.findViewById(battery + 1000000).findViewById(R.id.CheckBox).performClick();
		assertEquals("0", row("SELECT enabled FROM charger"));
		assertEquals("0", row("SELECT enabled FROM battery"));

		// charger row menu: change type, assign, edit, delete
		contextItem(main, charger, R.string.ActivityChargerTypeChange);
		// AC+USB is stored as charger type 3 and Night as profile 4. Editing only the start hour
		// keeps MM1 at 15 and day7 at 0, as the query below shows.
		AppTestSupport.clickText(dialogView(), "AC+USB");
		contextItem(main, charger, R.string.RuleAssign);
		AppTestSupport.clickText(dialogView(), "Night");
		contextItem(main, charger, R.string.RuleEdit);
		((TimePicker) AppTestSupport.dialog().findViewById(R.id.timePicker1)).setHour(6);
		AppTestSupport.dialog().findViewById(R.id.btOk).performClick();
		AppTestSupport.idle();
		assertEquals("3,4,6,15,0", row("SELECT charger,profile,HH1,MM1,day7 FROM charger"));

		// battery row menu: assign, edit, delete
		contextItem(main, battery + 1000000, R.string.RuleAssign);
		AppTestSupport.clickText(dialogView(), "Home");
		contextItem(main, battery + 1000000, R.string.RuleEdit);
		((SeekBar) AppTestSupport.dialog().findViewById(R.id.SeekBar)).setProgress(10);
		AppTestSupport.dialog().findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		// Home is stored as profile 1, and 10 is stored as given.
		assertEquals("10,1", row("SELECT level,profile FROM battery"));

		contextItem(main, battery + 1000000, R.string.RuleDelete);
		contextItem(main, charger, R.string.RuleDelete);
		assertNull(row("SELECT _id FROM battery"));
		assertNull(row("SELECT _id FROM charger"));
		// Deleting both rules empties both tables and removes the charger row from the screen.
		assertNull(main.findViewById(charger));
	}

	@Test
	public void powerServiceAppliesBatteryAndChargerProfiles() {
		prefs().edit().putBoolean("PowerManagementBattery", true).commit();
		ProfileController rules = new ProfileController(AppTestSupport.context()).openWritable();
		// Battery rules get ids 1 (level 50, profile 4, disabled) and 2 (level 20, profile 3) in
		// insert order, as the setBatteryProfile calls assume.
		rules.insertBatteryLevel(50);
		rules.setBatteryProfile(1, 4);
		rules.setBatteryEnabled(1, 0);
		rules.insertBatteryLevel(20);
		rules.setBatteryProfile(2, 3);
		// As the applies below show, rule 7 serves AC with profile 2 and rule 8 serves USB with
		// profile 4. Both span 00:00 to 23:59.
		rules.insertCharger(7, 0, 0, 23, 59, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1);
		rules.insertCharger(8, 0, 0, 23, 59, 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 2);
		rules.closeDatabase();

		Application app = (Application) AppTestSupport.context();
		// With PowerManagementBattery on, startServices starts LocalServicePower, and the started
		// intent is reused to build the service.
		new ProfileManager().startServices(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LocalServicePower.class.getName(), started.getComponent().getClassName());
		ServiceController<LocalServicePower> service = Robolectric.buildService(LocalServicePower.class, started).create().startCommand(0, 1);

		// At 80 no rule is reached, so no activity starts.
		battery(80, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
		// 48 reaches the disabled rule at 50: nothing
		battery(48, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
		// 18 is within 4 below the rule at 20
		battery(18, 0);
		assertApplied(3, "Battery", 2);
		// The prefs are set as if the battery profile had been applied, which the charger steps
		// depend on.
		prefs().edit().putInt("CurrentProfileId", 3).putString("ProfileActivatedBy", "Battery").commit();

		// USB passes over the AC rule listed first to the USB rule; AC applies the AC rule
		battery(18, BatteryManager.BATTERY_PLUGGED_USB);
		assertApplied(4, "Charger", 8);
		battery(18, BatteryManager.BATTERY_PLUGGED_AC);
		assertApplied(2, "Charger", 7);
		// ThenApplyProfile remembers 3, the profile that was current before the charger rule
		// fired.
		assertEquals(3, prefs().getInt("ThenApplyProfile", 0));
		prefs().edit().putInt("CurrentProfileId", 2).putString("ProfileActivatedBy", "Charger").commit();
		battery(18, 0);
		// Unplugging returns the remembered profile 3, reported as ChargerOff with the rule that
		// was active.
		assertApplied(3, "ChargerOff", 7);

		// a disabled charger rule does nothing
		rules.openWritable().setChargerEnabled(7, 0);
		rules.closeDatabase();
		// CurrentProfileId 3 clears the earlier charger state, so the plug-in below is a fresh
		// event.
		prefs().edit().putInt("CurrentProfileId", 3).commit();
		battery(18, BatteryManager.BATTERY_PLUGGED_AC);
		assertNull(shadowOf(app).getNextStartedActivity());

		// with the preference off, the service stops itself
		prefs().edit().putBoolean("PowerManagementBattery", false).commit();
		battery(18, 0);
		// With the preference off, the next broadcast makes the service call stopSelf.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	private static android.content.SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context());
	}

	private static void battery(int level, int plugged) {
		// Battery state goes out as a broadcast, then idle() lets the service's receiver act
		// before the next assertion.
		AppTestSupport.context().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		AppTestSupport.idle();
	}

	static void assertApplied(int profile, String by, int rule) {
		// Takes the next started activity, so consecutive calls check consecutive applies in
		// order.
		Intent apply = shadowOf((Application) AppTestSupport.context()).getNextStartedActivity();
		assertEquals(LocalHiddenApplyProfile.class.getName(), apply.getComponent().getClassName());
		assertEquals(profile, apply.getIntExtra("id", 0));
		assertEquals(by, apply.getStringExtra("ProfileActivatedBy"));
		assertEquals(rule, apply.getIntExtra("idRule", 0));
	}

	static View dialogView() {
		return AppTestSupport.dialog().getWindow().getDecorView();
	}

	/** Menu key, "Add rule", then the given choice of the type dialog. */
	private static void addRule(LocalActivities main, String type) {
		// The menu key opens the options menu, from which Add rule is picked.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.ActivityAddRule));
		AppTestSupport.clickText(dialogView(), type);
	}

	/** Builds the row's context menu as the app does and picks the item with this title. */
	static void contextItem(LocalActivities main, int rowId, int title) {
		// Calls onCreateContextMenu with a null menu info and matches the item by its localized
		// title. It passes that item to onContextItemSelected and idles so dialogs and writes
		// finish; a missing title fails the test.
		ContextMenuBuilder menu = new ContextMenuBuilder(main);
		main.onCreateContextMenu(menu, main.findViewById(rowId), null);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(main.getString(title))) {
				main.onContextItemSelected(item);
				AppTestSupport.idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + main.getString(title));
	}

	/** The first row of a query on the rules database, columns joined by commas, or null. */
	static String row(String sql, String... args) {
		// A fresh helper is opened and closed on each call. A SQL NULL column shows as the text
		// "null", because StringBuilder appends a null String that way.
		SQLiteDatabase db = new RulesOpenHelper(AppTestSupport.context()).getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		String result = null;
		// An empty result returns null, which the deletion checks rely on.
		if (c.moveToFirst()) {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				text.append(i > 0 ? "," : "").append(c.getString(i));
			}
			result = text.toString();
		}
		c.close();
		db.close();
		return result;
	}
}
