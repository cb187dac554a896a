/*
 * Checks two SQLite helpers and two data classes at the schema level. It covers the rules helper's
 * six tables, the history table accepting a row, createTables upgrading an older profiles table,
 * and the column order WifiDatabase returns.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void helpersCreateTheirTables() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase rules = new RulesOpenHelper(context).getWritableDatabase();
		// Counting the names from the IN list shows that all six rule tables exist.
		Cursor c = rules.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('battery','bluetooth','calendars','charger','locations','timers') ORDER BY name", null);
		assertEquals(6, c.getCount());
		c.close();
		SQLiteDatabase profiles = new DatabaseHelper(context).getWritableDatabase();
		profiles.execSQL("INSERT INTO history (id,time,profileName,method) VALUES (?,?,?,?)", new Object[] { "1", "10:00", "Home", "Manual" });
		c = profiles.rawQuery("SELECT profileName, method FROM history", null);
		c.moveToFirst();
		assertEquals("Home", c.getString(0));
		assertEquals("Manual", c.getString(1));
		c.close();
		profiles.close();
		rules.close();
	}

	@Test
	public void createTablesAddsTheNumberedStartPackagesWhenTheFirstIsThere() {
		Context context = RuntimeEnvironment.getApplication();
		// an older install: the base table plus StartPackage only
		SQLiteDatabase old = new DatabaseHelper(context).getWritableDatabase();
		// Dropping profiles and rerunning onCreate rebuilds it with the base columns. Adding
		// StartPackage alone then gives the older layout.
		old.execSQL("DROP TABLE profiles");
		new DatabaseHelper(context).onCreate(old);
		old.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage TEXT NOT NULL DEFAULT ''");
		old.close();
		ProfileDatabase profiles = new ProfileDatabase(context).openWritable();
		// createTables finds StartPackage and adds the numbered columns, so StartPackageName3
		// exists and reads as an empty string for a new profile.
		profiles.createTables();
		profiles.insertProfile(1, "Home");
		Cursor c = profiles.queryProfileDetails(1);
		c.moveToFirst();
		assertEquals("", c.getString(c.getColumnIndexOrThrow("StartPackageName3")));
		c.close();
		profiles.close();
	}

	@Test
	public void wifiRowsReadBackInTheColumnOrderTheCallersUse() {
		WifiDatabase wifis = new WifiDatabase(RuntimeEnvironment.getApplication()).openReadWrite();
		wifis.addWifi("HomeNet", "-50");
		wifis.addWifi("Office", "-70");
		// Only Office (id 2) is set to status 0, so a status-1 query returns only HomeNet.
		wifis.updateField(2, "status", "0");
		Cursor c = wifis.queryAll();
		c.moveToFirst();
		// Columns come back as id, name, status and the second addWifi value, in the order the
		// callers read them.
		assertEquals(1, c.getInt(0));
		assertEquals("HomeNet", c.getString(1));
		assertEquals(1, c.getInt(2));
		assertEquals("-50", c.getString(3));
		c.close();
		c = wifis.queryByStatus("1");
		assertEquals(1, c.getCount());
		c.close();
		wifis.close();
	}
}
