/*
 * Tests location rules end to end: saving the current cell, coordinates and Wi-Fi from the
 * Locations tab, editing a rule through its check box and context menu, and switching profiles
 * when LocalServiceRules, LocalServiceLocation and LocalReceiverLocationWifiScan see a location
 * entered or left. The static helpers read state back: locations() dumps the locations table,
 * ruleRow() one rule, applied() the next apply intent, and profileIds() the profiles in name
 * order. Tests seed the default SharedPreferences and the ProfileController and WifiDatabase
 * tables, start each service for one command, and then wait for that service's own completion
 * signal before asserting.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

	/**
	 * CELL and LATLON use the text form the app keeps in currentCell and currentLatLon; the cell
	 * loop asserts the same "LAC: 12, CID: n" form for cells it reads from the telephony shadow.
	 */
	static final String CELL = "LAC: 12, CID: 345";
	static final String LATLON = "Lat: 45.50, Lon: 9.000";

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context());
	}

	/** The locations table as "type position address" lines in id order. */
	static String locations() {
		ProfileController db = new ProfileController(AppTestSupport.context()).openReadable();
		// The one array element lists three columns, so the cursor has columns 0 to 2. The type
		// comes out as an int, 3 for a cell, 1 for coordinates and 2 for Wi-Fi, matching what the
		// tests pass to rule and insertLocation.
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
		AppTestSupport.tap(tab);
		menuKey(main);
		return main;
	}

	static void menuKey(LocalActivities main) {
		// The key event goes straight to onKeyDown, and the idle after it lets the menu be built
		// before items are clicked.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AppTestSupport.idle();
	}

	/** Ticks the dialog's check boxes whose text starts with each prefix, then presses OK. */
	static void saveInDialog(String... prefixes) {
		Dialog d = AppTestSupport.dialog();
		for (String prefix : prefixes) {
			boolean found = false;
			// Every touchable check box whose text starts with the prefix is clicked, so a prefix
			// matching two boxes ticks both. The assert fails the test when none matches.
			for (View v : d.getWindow().getDecorView().getTouchables()) {
				if (v instanceof CheckBox && ((CheckBox) v).getText().toString().startsWith(prefix)) {
					v.performClick();
					found = true;
				}
			}
			assertTrue(prefix, found);
		}
		// OK is pressed only after all prefixes are ticked, so one dialog saves all chosen kinds
		// together.
		d.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
	}

	@Test
	public void savingTheCurrentLocationsStoresEachKindOnce() {
		Context context = AppTestSupport.context();
		// The PowerManagement flags and the current* values give the save dialog a cell, a
		// position and an address to offer.
		prefs().edit().putBoolean("PowerManagementCell", true).putBoolean("PowerManagementWiFi", true)
				.putBoolean("PowerManagementLocation", true).putString("currentCell", CELL)
				.putString("currentLatLon", LATLON).putString("currentAddress", "Main Street 1").commit();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		// Two networks are known but only HomeNet is ticked, so the Wi-Fi row must store that one
		// name.
		WifiDatabase wifis = new WifiDatabase(context).openReadWrite();
		wifis.addWifi("HomeNet", "high");
		wifis.addWifi("Neighbour", "low");
		wifis.close();

		LocalActivities main = openLocations();
		View screen = AppTestSupport.screen(main);
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityAddRule));
		saveInDialog("Cell:", "GPS / network position:", "Wi-Fi: HomeNet");
		// Rows come back in id order: the cell (type 3), then the coordinates (1), then the Wi-Fi
		// (2), each carrying the current address.
		assertEquals("3 " + CELL + " Main Street 1\n1 " + LATLON + " Main Street 1\n2 HomeNet Main Street 1\n", locations());
		// the rows are listed on the tab
		assertFalse(AppTestSupport.findTexts(screen, "Wi-Fi: HomeNet").isEmpty());

		// saving the cell again only tells it is stored
		menuKey(main);
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityAddRule));
		saveInDialog("Cell:");
		assertEquals("The location " + CELL + " is already saved.", ShadowToast.getTextOfLatestToast());
		// Saving the same cell again leaves the table at three rows.
		assertEquals(3, locations().split("\n").length);

		// the automatic catch toggles
		menuKey(main);
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationAutoCatchCell));
		// The cell catch also sets an end time, which must lie in the future.
		assertTrue(prefs().getBoolean("PositionAutoCatchCell", false));
		assertTrue(prefs().getLong("PositionAutoCatchEndms", 0) > System.currentTimeMillis());
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationAutoCatchBoth));
		assertTrue(prefs().getBoolean("PositionAutoCatchWiFi", false));
		// Clicking Both a second time clears both the cell and the Wi-Fi catch.
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationAutoCatchBoth));
		assertFalse(prefs().getBoolean("PositionAutoCatchCell", true) || prefs().getBoolean("PositionAutoCatchWiFi", true));

		// the location info row shows what is known and opens the save dialog
		AppTestSupport.clickText(screen, main.getString(R.string.ActivityLocationShow));
		// The info row lists the position with its address, the cell, then each stored Wi-Fi with
		// its level text.
		String info = "GPS / network position: " + LATLON + ", Main Street 1\nCell: " + CELL
				+ "\nWi-Fi: HomeNet (high)\nWi-Fi: Neighbour (low)";
		AppTestSupport.clickText(screen, info);
		assertEquals(main.getString(R.string.DialogChooseLocationType),
				((android.widget.TextView) AppTestSupport.dialog().findViewById(R.id.DialogTitle)).getText().toString());
	}

	/** A location rule as the tab leaves it: enabled, a profile on entering and a profile on leaving. */
	static void rule(int id, String position, int type, int profile, int leavingProfile) {
		// whatNext "2" with wnProfile set to leavingProfile is the state the on-leaving menu
		// leaves after a profile of the list is chosen, as ruleRowsCheckBoxAndContextMenu shows;
		// insertLocation gets an empty address.
		ProfileController db = new ProfileController(AppTestSupport.context()).openWritable();
		db.insertLocation(id, position, type, "");
		db.setLocationProfileAndEnabled(id, profile, 1);
		db.updateLocationField(id, "whatNext", "2");
		db.updateLocationField(id, "wnProfile", Integer.toString(leavingProfile));
		db.closeDatabase();
	}

	/** "profile by rule" of the next LocalHiddenApplyProfile start, or null. */
	static String applied() {
		// Services start the apply from the application context, so the intent is taken from the
		// application shadow. Each call consumes it, and the method returns null when nothing was
		// started.
		Intent i = shadowOf((Application) AppTestSupport.context()).getNextStartedActivity();
		if (i == null) {
			return null;
		}
		assertEquals(LocalHiddenApplyProfile.class.getName(), i.getComponent().getClassName());
		// With ProfileActivatedBy "Location", entering rule 7 with profile 11 reads "11 Location
		// 7".
		return i.getIntExtra("id", 0) + " " + i.getStringExtra("ProfileActivatedBy") + " " + i.getIntExtra("idRule", 0);
	}

	/** The profiles' ids, in the order the dialogs list them by name. */
	static List<Integer> profileIds() {
		ProfileDatabase db = new ProfileDatabase(AppTestSupport.context()).openReadable();
		// Dialogs list profiles by name, so position n of this cursor is the n-th entry a dialog
		// shows.
		Cursor c = db.queryProfilesByName(new String[] { "_id" });
		List<Integer> ids = new ArrayList<>();
		while (c.moveToNext()) {
			ids.add(c.getInt(0));
		}
		c.close();
		db.close();
		return ids;
	}

	static String ruleRow(int id) {
		ProfileController db = new ProfileController(AppTestSupport.context()).openReadable();
		Cursor c = db.queryLocation(id, new String[] { "enabled,profile,whatNext,wnProfile,title" });
		// Returns null once the row is gone. Otherwise it gives enabled, profile, whatNext and
		// wnProfile as numbers, followed by the title.
		String s = c.moveToFirst() ? c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getString(4) : null;
		c.close();
		db.closeDatabase();
		return s;
	}

	@Test
	public void ruleRowsCheckBoxAndContextMenu() {
		prefs().edit().putBoolean("PowerManagementCell", true).commit();
		ProfileController db = new ProfileController(AppTestSupport.context()).openWritable();
		// One cell location, type 3, with no profile yet, is the only row on the tab.
		db.insertLocation(5, CELL, 3, "Main Street 1");
		db.closeDatabase();
		LocalActivities main = openLocations();
		View screen = AppTestSupport.screen(main);
		assertFalse(AppTestSupport.findTexts(screen, "Cell: " + CELL).isEmpty());

		// without a profile the check box cannot enable the rule
		main.findViewById(5).findViewById(R.id.CheckBox).performClick();
		// Without a profile the click leaves enabled at 0.
		assertEquals("0 0 0 0 ", ruleRow(5));

		List<Integer> ids = profileIds();
		String first = main.getString(R.string.ContextMenuLocationA);
		// Menu ids 51 to 54 act on the only row, id 5: a profile on entering, a profile on
		// leaving, rename and delete, as the dialogs they open show.
		main.onContextItemSelected(new RoboMenuItem(51));
		View dialog = AppTestSupport.dialog().getWindow().getDecorView();
		ProfileDatabase pdb = new ProfileDatabase(main).openReadable();
		Cursor c = pdb.queryProfilesByName(new String[] { "profileName" });
		// Position 1 in name order is the second entry, whose id is ids.get(1).
		c.moveToPosition(1);
		String second = c.getString(0);
		c.close();
		pdb.close();
		AppTestSupport.clickText(dialog, second);
		// Choosing a profile stores its id but leaves the rule disabled until the check box is
		// clicked.
		assertEquals("0 " + ids.get(1) + " 0 0 ", ruleRow(5));
		assertFalse(AppTestSupport.findTexts(screen, second).isEmpty());
		main.findViewById(5).findViewById(R.id.CheckBox).performClick();
		assertEquals("1 " + ids.get(1) + " 0 0 ", ruleRow(5));

		// on leaving: the previous profile, then a profile of the list
		main.onContextItemSelected(new RoboMenuItem(52));
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), main.getString(R.string.ContextMenuLocationB));
		// ContextMenuLocationB sets whatNext 1 and keeps wnProfile 0.
		assertEquals("1 " + ids.get(1) + " 1 0 ", ruleRow(5));
		main.onContextItemSelected(new RoboMenuItem(52));
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), second);
		// Choosing a listed profile sets whatNext 2 and wnProfile to its id.
		assertEquals("1 " + ids.get(1) + " 2 " + ids.get(1) + " ", ruleRow(5));
		main.onContextItemSelected(new RoboMenuItem(52));
		AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), first);
		// Choosing ContextMenuLocationA resets whatNext and wnProfile to 0 and also disables the
		// rule.
		assertEquals("0 " + ids.get(1) + " 0 0 ", ruleRow(5));

		main.onContextItemSelected(new RoboMenuItem(53));
		Dialog rename = AppTestSupport.dialog();
		((EditText) rename.findViewById(R.id.DialogEditText)).setText("my OFFICE");
		rename.findViewById(R.id.DialogButtonOk).performClick();
		AppTestSupport.idle();
		// "my OFFICE" is saved as "My office": first letter upper case, the rest lower case.
		assertEquals("0 " + ids.get(1) + " 0 0 My office", ruleRow(5));
		assertFalse(AppTestSupport.findTexts(screen, "Cell: " + CELL + ", (My office)").isEmpty());

		main.onContextItemSelected(new RoboMenuItem(54));
		// Delete removes both the table row and its view.
		assertNull(ruleRow(5));
		assertNull(main.findViewById(5));
	}

	@Test
	@Config(shadows = LocationRulesTest.OneAddressGeocoder.class)
	public void cellAndCoordinateRulesApplyOnEnteringAndLeaving() throws Exception {
		Context context = AppTestSupport.context();
		List<Integer> ids = Arrays.asList(11, 12, 13, 14);
		// Rule 7 (cell) applies 11 on entering and 12 on leaving; rule 8 (coordinates) applies 13
		// and 14.
		rule(7, CELL, 3, ids.get(0), ids.get(1));
		rule(8, LATLON, 1, ids.get(2), ids.get(3));
		// currentLatLon starts far from rule 8, so the first fix counts as entering. The cell
		// catch runs for one minute.
		prefs().edit().putBoolean("PowerManagementCell", true).putBoolean("PowerManagementLocation", true)
				.putInt("PowerManagementSensitivity", 1).putString("currentLatLon", "Lat: 10.00, Lon: 10.00")
				.putBoolean("PositionAutoCatchCell", true).putLong("PositionAutoCatchEndms", System.currentTimeMillis() + 60000).commit();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A GSM phone type lets the service read the set GsmCellLocation.
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);

		// cell: entering applies the rule's profile, leaving its what-next profile, another cell nothing
		String[] expected = { ids.get(0) + " Location 7", ids.get(1) + " Location 7", null };
		int[] cids = { 345, 346, 347 };
		for (int i = 0; i < 3; i++) {
			GsmCellLocation cell = new GsmCellLocation();
			cell.setLacAndCid(12, cids[i]);
			shadowOf(tm).setCellLocation(cell);
			// A new service handles one command per step and then starts LocalServiceLocation.
			// getNextStartedService consumes that start, so each step sees only its own.
			Robolectric.buildService(LocalServiceRules.class).create().startCommand(0, 1);
			assertEquals(expected[i], applied());
			// With the catch on, CIDs 346 and 347 are appended as type 3 rows without an address;
			// 345 is not appended because rule 7 already holds it.
			assertEquals("LAC: 12, CID: " + cids[i], prefs().getString("currentCell", ""));
			Intent started = shadowOf((Application) context).getNextStartedService();
			assertEquals(LocalServiceLocation.class.getName(), started.getComponent().getClassName());
		}

		// the automatic catch stored each new cell
		assertTrue(locations().endsWith("3 LAC: 12, CID: 346 \n3 LAC: 12, CID: 347 \n"));

		// coordinates: the last known network location, truncated, with its address
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// then on leaving with the previous profile chosen, the profile waiting in ThenApplyProfile;
		// while a calendar profile is on, the entered rule's profile waits and leaving keeps it waiting
		expected = new String[] { ids.get(2) + " Location 8", ids.get(3) + " Location 8", null, ids.get(2) + " Location 8", "15 Location 8", null, null };
		double[] lats = { 45.5, 46.5, 47.5, 45.5, 48.5, 45.5, 49.5 };
		for (int i = 0; i < 7; i++) {
			if (i == 3) {
				ProfileController db = new ProfileController(context).openWritable();
				db.updateLocationField(8, "whatNext", "1");
				db.closeDatabase();
				prefs().edit().putInt("ThenApplyProfile", 15).commit();
			}
			if (i == 5) {
				prefs().edit().putString("ProfileActivatedBy", "Calendar").commit();
			}
			// Only the network provider's last known location is set, and longitude stays at 9.0
			// so latitude alone decides entering and leaving.
			Location here = new Location(LocationManager.NETWORK_PROVIDER);
			here.setLatitude(lats[i]);
			here.setLongitude(9.0);
			shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
			LocalServiceLocation service = Robolectric.buildService(LocalServiceLocation.class).create().startCommand(0, 1).get();
			// The work finishes after startCommand returns. The loop polls for stopSelf every 50
			// ms, up to 200 times or about 10 seconds.
			for (int t = 0; t < 200 && !shadowOf(service).isStoppedBySelf(); t++) {
				Thread.sleep(50);
			}
			assertEquals(expected[i], applied());
			// Latitude is stored with two decimals and longitude with three: 45.5 is stored as
			// "Lat: 45.50", which the test builds by appending "0" to Java's "45.5".
			assertEquals("Lat: " + lats[i] + "0, Lon: 9.000", prefs().getString("currentLatLon", ""));
			assertEquals("Main Street 1 ", prefs().getString("currentAddress", ""));
			if (i >= 5) {
				// From fix 5 on, the entered rule's 13 is the waiting profile.
				assertEquals((int) ids.get(2), prefs().getInt("ThenApplyProfile", 0));
			}
		}

		// under a temporary profile the entered cell's profile waits in ThenApplyProfile
		prefs().edit().putString("ProfileActivatedBy", "Temporary").putLong("TemporaryEndms", System.currentTimeMillis() + 60000)
				.putInt("ThenApplyProfile", 3).commit();
		// Under the unexpired Temporary profile, entering CID 345 applies nothing and replaces the
		// waiting 3 with rule 7's 11.
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(12, 345);
		shadowOf(tm).setCellLocation(cell);
		Robolectric.buildService(LocalServiceRules.class).create().startCommand(0, 1);
		assertNull(applied());
		assertEquals((int) ids.get(0), prefs().getInt("ThenApplyProfile", 0));
		// leaving it with the previous profile chosen keeps that profile waiting
		ProfileController db = new ProfileController(context).openWritable();
		// whatNext 1 with wnProfile 0 means the previous profile on leaving, so leaving to CID 346
		// keeps 11 waiting.
		db.updateLocationField(7, "whatNext", "1");
		db.updateLocationField(7, "wnProfile", "0");
		db.closeDatabase();
		cell.setLacAndCid(12, 346);
		shadowOf(tm).setCellLocation(cell);
		Robolectric.buildService(LocalServiceRules.class).create().startCommand(0, 1);
		assertNull(applied());
		assertEquals((int) ids.get(0), prefs().getInt("ThenApplyProfile", 0));
	}

	@Test
	public void wifiScanRulesApplyOnEnteringAndLeaving() throws Exception {
		Context context = AppTestSupport.context();
		List<Integer> ids = Arrays.asList(11, 12, 13, 14);
		// Rule 9 watches HomeNet (type 2): 11 on coming into range, 12 on going out of range.
		rule(9, "HomeNet", 2, ids.get(0), ids.get(1));
		prefs().edit().putBoolean("PowerManagementWiFi", true).putBoolean("PositionAutoCatchWiFi", true).commit();
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		Intent scanned = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// A receiver for scan results must be registered, even though the loop calls onReceive
		// itself.
		assertFalse(shadowOf((Application) context).getReceiversForIntent(scanned).isEmpty());

		// the network coming into range applies the rule's profile, going out of range its what-next
		// profile, other networks nothing; while a calendar profile is on, both only wait in ThenApplyProfile,
		// and going out of range with the previous profile chosen keeps the waiting one
		String[][] scans = { { "Other", "HomeNet" }, { "Other" }, { "Other", "Cafe" }, { "HomeNet" }, { "Cafe" }, { "HomeNet" }, { "Cafe" } };
		String[] expected = { ids.get(0) + " Location 9", ids.get(1) + " Location 9", null, null, null, null, null };
		// -1 is the default when ThenApplyProfile is not set, as in the first three scans.
		int[] waiting = { -1, -1, -1, ids.get(0), ids.get(1), ids.get(0), ids.get(0) };
		for (int i = 0; i < 7; i++) {
			if (i == 3) {
				prefs().edit().putString("ProfileActivatedBy", "Calendar").commit();
			}
			if (i == 5) {
				ProfileController db = new ProfileController(context).openWritable();
				db.updateLocationField(9, "whatNext", "1");
				db.closeDatabase();
			}
			List<ScanResult> results = new ArrayList<>();
			for (String ssid : scans[i]) {
				ScanResult r = new ScanResult();
				r.SSID = ssid;
				r.level = -50;
				results.add(r);
			}
			shadowOf(wm).setScanResults(results);
			// The receiver clears ReceiverWifiOn when it is done, so the flag is set before each
			// broadcast.
			prefs().edit().putBoolean("ReceiverWifiOn", true).commit();
			// as Android does, each broadcast goes to a new receiver
			new LocalReceiverLocationWifiScan().onReceive(context, scanned);
			// The loop waits up to about 10 seconds for the flag to clear, and the assert below
			// fails if it never does.
			for (int t = 0; t < 200 && prefs().getBoolean("ReceiverWifiOn", false); t++) {
				Thread.sleep(50);
			}
			assertFalse(prefs().getBoolean("ReceiverWifiOn", true));
			assertEquals(expected[i], applied());
			assertEquals(waiting[i], prefs().getInt("ThenApplyProfile", -1));
		}
		WifiDatabase wifis = new WifiDatabase(context).openReadOnly();
		Cursor c = wifis.queryAll();
		String inRange = "";
		while (c.moveToNext()) {
			inRange += c.getString(1) + " ";
		}
		c.close();
		wifis.close();
		// The Wi-Fi table keeps only the last scan, so only Cafe is left; column 1 holds the SSID.
		assertEquals("Cafe ", inRange);
		// The catch stored Other and Cafe once each, without an address, after rule 9's HomeNet
		// row.
		assertEquals("2 HomeNet \n2 Other \n2 Cafe \n", locations());
	}

	/** The app makes its own Geocoder; this one answers every lookup with one address. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		/**
		 * Ignores the coordinates and maxResults and returns a fresh one-entry list each time.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, "Main Street 1");
			List<Address> list = new ArrayList<>();
			list.add(address);
			return list;
		}
	}
}
