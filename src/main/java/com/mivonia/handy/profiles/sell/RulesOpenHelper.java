/*
 * Opens the SQLite database file named "Rules" at schema version 1 and builds the six rule tables
 * the first time the file is created. ProfileController creates this helper and obtains its
 * readable or writable database from it. Schema changes beyond the first version are made by the
 * ALTER statements in ProfileController.createTables, not through onUpgrade.
 */
package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class RulesOpenHelper extends SQLiteOpenHelper {
  RulesOpenHelper(Context context) {
    // Database name "Rules", default cursor factory, version 1.
    super(context, "Rules", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // Runs only when the database file is first created. An SQLException stops the remaining
    // CREATEs and is swallowed, leaving any missing tables for ProfileController.createTables to
    // make.
    try {
      final String batteryTable = "CREATE TABLE IF NOT EXISTS battery (" + "_id INTEGER primary key autoincrement,"
          + "level INTEGER," + "enabled INTEGER," + "profile INTEGER);";
      database.execSQL(batteryTable);
      final String bluetoothTable = "CREATE TABLE IF NOT EXISTS bluetooth (" + "_id INTEGER primary key autoincrement,"
          + "enabled INTEGER," + "deviceName TEXT," + "deviceAddress TEXT," + "profileIn INTEGER,"
          + "profileOut INTEGER)";
      database.execSQL(bluetoothTable);
      final String calendarTable = "CREATE TABLE IF NOT EXISTS calendars (" + "_id INTEGER," + "keyword TEXT,"
          + "enabled INTEGER," + "lastUsed TEXT," + "profile INTEGER)";
      database.execSQL(calendarTable);
      final String chargerTable = "CREATE TABLE IF NOT EXISTS charger (" + "_id INTEGER," + "charger INTEGER,"
          + "HH1 INTEGER," + "MM1 INTEGER," + "HH2 INTEGER," + "MM2 INTEGER," + "day1 INTEGER," + "day2 INTEGER,"
          + "day3 INTEGER," + "day4 INTEGER," + "day5 INTEGER," + "day6 INTEGER," + "day7 INTEGER,"
          + "odd  INTEGER," + "even INTEGER," + "enabled INTEGER," + "lastUsed TEXT," + "profile INTEGER);";
      database.execSQL(chargerTable);
      final String locationsTable = "CREATE TABLE IF NOT EXISTS locations (" + "_id INTEGER," + "position TEXT,"
          + "positionType INTEGER," + "title TEXT," + "address TEXT," + "enabled INTEGER," + "lastUsed TEXT,"
          + "profile INTEGER," + "whatNext INTEGER," + "wnProfile INTEGER)";
      database.execSQL(locationsTable);
      final String timersTable = "CREATE TABLE IF NOT EXISTS timers (" + "_id INTEGER," + "HH INTEGER,"
          + "MM INTEGER," + "day1 INTEGER," + "day2 INTEGER," + "day3 INTEGER," + "day4 INTEGER," + "day5 INTEGER,"
          + "day6 INTEGER," + "day7 INTEGER," + "odd  INTEGER," + "even INTEGER," + "enabled INTEGER,"
          + "lastUsed TEXT," + "profile INTEGER);";
      database.execSQL(timersTable);
    }
    catch (SQLException e) {}
  }

  /**
   * Nothing to migrate while the version passed to the constructor stays 1. Raising that version
   * would run this empty method and leave the schema unchanged.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
