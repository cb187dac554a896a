package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

	static final String CELL = "LAC: 12, CID: 345";
	static final String LATLON = "Lat: 45.50, Lon: 9.000";

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context());
	}

	/** The locations table as "type position address" lines in id order. */
	static String locations() {
		ProfileController db = new ProfileController(AppTestSupport.context()).openReadable();
		Cursor c = db.queryLocations(new String[] { "positionType,position,address" }, null, "_id ASC");
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			s.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append('\n');
		}
		c.close();
		db.closeDatabase();
		return s.toString();
	}

	/** Opens the Locations tab and, through the menu key, its bottom menu. */
	static LocalActivities openLocations() {
		LocalActivities main = AppTestSupport.startMain();
		View tab = main.findViewById(R.id.ivLocations);
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		menuKey(main);
		return main;
	}

	static void menuKey(LocalActivities main) {
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppTestSupport.idle();
	}

	/** Ticks the dialog's check boxes whose text starts with each prefix, then presses OK. */
	static void saveInDialog(String... prefixes) {
		Dialog d = AppTestSupport.dialog();
		for (String prefix : prefixes) {
			boolean found = false;
			for (View v : d.getWindow().getDecorView().getTouchables()) {
				if (v instanceof CheckBox && ((CheckBox) v).getText().toString().startsWith(prefix)) {
					v.performClick();
					found = true;
				}
			}
			assertTrue(prefix, found);
		}
		d.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
	}

	@Test
	public void savingTheCurrentLocationsStoresEachKindOnce() {
		Context context = AppTestSupport.context();
		prefs().edit().putBoolean("PowerManagementCell", true).putBoolean("PowerManagementWiFi", true)
				.putBoolean("PowerManagementLocation", true).putString("currentCell", CELL)
				.putString("currentLatLon", LATLON).putString("currentAddress", "Main Street 1").commit();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		WifiDatabase wifis = new WifiDatabase(context).openReadWrite();
		wifis.addWifi("HomeNet", "high");
		wifis.addWifi("Neighbour", "low");
		wifis.close2();

		LocalActivities main = openLocations();
		View screen = AppTestSupport.screen(main);
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityAddRule));
		saveInDialog("Cell:", "GPS / network position:", "Wi-Fi: HomeNet");
		assertEquals("3 " + CELL + " Main Street 1\n1 " + LATLON + " Main Street 1\n2 HomeNet Main Street 1\n", locations());
		// the rows are listed on the tab
		assertFalse(AppTestSupport.findTexts(screen, "Wi-Fi: HomeNet").isEmpty());

		// saving the cell again only tells it is stored
		menuKey(main);
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityAddRule));
		saveInDialog("Cell:");
		assertEquals("The location " + CELL + " is already saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, locations().split("\n").length);

		// the automatic catch toggles
		menuKey(main);
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationAutoCatchCell));
		assertTrue(prefs().getBoolean("PositionAutoCatchCell", false));
		assertTrue(prefs().getLong("PositionAutoCatchEndms", 0) > System.currentTimeMillis());
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationAutoCatchBoth));
		assertTrue(prefs().getBoolean("PositionAutoCatchWiFi", false));
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationAutoCatchBoth));
		assertFalse(prefs().getBoolean("PositionAutoCatchCell", true) || prefs().getBoolean("PositionAutoCatchWiFi", true));

		// the location info row shows what is known and opens the save dialog
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationShow));
		String info = "GPS / network position: " + LATLON + ", Main Street 1\nCell: " + CELL
				+ "\nWi-Fi: HomeNet (high)\nWi-Fi: Neighbour (low)";
		AppTestSupport.clickText(screen, info);
		assertEquals(main.getString(R.string.DialogChooseLocationType),
				((android.widget.TextView) AppTestSupport.dialog().findViewById(R.id.DialogTitle)).getText().toString());
	}
}
