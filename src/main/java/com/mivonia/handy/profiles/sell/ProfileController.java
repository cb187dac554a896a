/*
 * Reads and writes the rule tables of one SQLite database (battery, timers, calendars, locations,
 * bluetooth and charger) through insert, update, delete, query and drop-and-recreate methods
 * grouped by table. openWritable or openReadable must run first, because every table method uses
 * the database field they set; closeDatabase ends that use. Updates and deletes pick rows by _id,
 * and query methods return Cursors that the caller iterates and closes. The schema is written both
 * in createTables and in RulesOpenHelper.onCreate. createTables also adds later columns through
 * ALTER statements whose failures are ignored, and each recreate method drops one table and then
 * calls it.
 */
package com.mivonia.handy.profiles.sell;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class ProfileController {
  private RulesOpenHelper openHelper;
  /**
   * Null until openReadable or openWritable succeeds. Every table method dereferences it directly,
   * so calling one before opening throws a NullPointerException.
   */
  private SQLiteDatabase  database;
  private final Context   context;
  /**
   * Used only to record exceptions caught while opening or closing the database.
   */
  ProfileManager          logger = new ProfileManager();

  public ProfileController(Context c) {
    context = c;
    // Constructing the helper neither opens nor creates the database file. That waits for the
    // first openReadable or openWritable call.
    openHelper = new RulesOpenHelper(context);
  }

  /* **************************** Battery ***************************** */
  public void insertBatteryLevel(int level) {
    final String TABLE = "battery";
    final String FIELD_LEVEL = "level";
    final String FIELD_ENABLED = "enabled";
    // _id is left out so the autoincrement key assigns it. The rule starts enabled, profile stays
    // NULL until setBatteryProfile runs, and the new row id returned by insert is discarded.
    ContentValues cv = new ContentValues();
    cv.put(FIELD_LEVEL, level);
    cv.put(FIELD_ENABLED, 1);
    database.insert(TABLE, null, cv);
  }

  public long setBatteryEnabled(int id, int enabled) {
    final String TABLE = "battery";
    final String FIELD_ID = "_id";
    final String FIELD_ENABLED = "enabled";
    // The integer _id is compared with a quoted literal, and SQLite's INTEGER affinity turns '7'
    // into 7, so id 7 matches just as the unquoted _id=7 in deleteBattery does. Returns the number
    // of rows changed, which is 0 when no row has that id.
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ENABLED, enabled);
    return database.update(TABLE, cv, where, null);
  }

  public long updateBatteryLevel(int id, int value) {
    final String TABLE = "battery";
    final String FIELD_ID = "_id";
    final String FIELD_LEVEL = "level";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_LEVEL, value);
    return database.update(TABLE, cv, where, null);
  }

  public long setBatteryProfile(int id, int profile) {
    final String TABLE = "battery";
    final String FIELD_ID = "_id";
    final String FIELD_PROFILE = "profile";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_PROFILE, profile);
    return database.update(TABLE, cv, where, null);
  }

  public void deleteBattery(int id) {
    String table = "battery";
    String whereClause = "_id=" + id;
    database.delete(table, whereClause, null);
  }

  public void updateBatteryField(int id, String field, String value) {
    final String TABLE = "battery";
    final String FIELD_ID = "_id";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    // field is a column name and value is stored as text. In an INTEGER column, numeric text is
    // converted by affinity, so ("level", "40") stores the number 40.
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  public Cursor queryAllBatteries() {
    return database.query("battery", null, null, null, null, null, null);
  }

  public Cursor queryBatteryById(int id) {
    String table = "battery";
    // A single element holding comma-separated names still yields four result columns, because the
    // names are joined into the SELECT list: _id, level, enabled, profile in that order.
    String columns[] = { "_id,level,enabled,profile" };
    String whereClause = "_id='" + id + "'";
    return database.query(table, columns, whereClause, null, null, null, null);
  }

  public Cursor queryBatteryIds() {
    // Highest id first.
    return database.query("battery", new String[] { "_id" }, null, null, null, null, "_id DESC");
  }

  public Cursor queryBatteriesByLevel() {
    // Ordered from highest level to lowest. SQLite treats NULL as smallest, so rows with a NULL
    // level come last.
    return database.query("battery", new String[] { "_id,level,enabled,profile" }, null, null, null, null,
        "level DESC");
  }

  public void recreateBatteryTable() {
    // Dropping erases every battery rule. The createTables call after the CREATE makes sure the
    // other five tables and the added columns exist too; its own CREATE for battery is then a
    // no-op.
    database.execSQL("DROP TABLE IF EXISTS battery");
    database
        .execSQL("CREATE TABLE IF NOT EXISTS battery (_id INTEGER primary key autoincrement,level INTEGER,enabled INTEGER,profile INTEGER);");
    createTables();
  }

  /* **************************** Timers ***************************** */
  public Cursor queryAllTimers() {
    return database.query("timers", null, null, null, null, null, null);
  }

  public Cursor queryTimerById(int id) {
    String table = "timers";
    // Unlike queryTimersSorted, this selection does not include enabled.
    String columns[] = { "_id,HH,MM,day1,day2,day3,day4,day5,day6,day7,odd,even,profile" };
    String whereClause = "_id='" + id + "'";
    return database.query(table, columns, whereClause, null, null, null, null);
  }

  public long setTimerEnabled(int id, int enabled) {
    final String TABLE = "timers";
    final String FIELD_ID = "_id";
    final String FIELD_ENABLED = "enabled";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ENABLED, enabled);
    return database.update(TABLE, cv, where, null);
  }

  public long updateTimer(int id, int hours, int minutes, int d1, int d2, int d3, int d4, int d5,
      int d6, int d7, int odd, int even) {
    final String TABLE = "timers";
    final String FIELD_ID = "_id";
    final String FIELD_HOURS = "HH";
    final String FIELD_MINUTES = "MM";
    final String FIELD_D1 = "day1";
    final String FIELD_D2 = "day2";
    final String FIELD_D3 = "day3";
    final String FIELD_D4 = "day4";
    final String FIELD_D5 = "day5";
    final String FIELD_D6 = "day6";
    final String FIELD_D7 = "day7";
    final String FIELD_ODD = "odd";
    final String FIELD_EVEN = "even";
    // Rewrites the time and day fields only. profile and enabled keep their values and are changed
    // through setTimerProfile and setTimerEnabled.
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_HOURS, hours);
    cv.put(FIELD_MINUTES, minutes);
    cv.put(FIELD_D1, d1);
    cv.put(FIELD_D2, d2);
    cv.put(FIELD_D3, d3);
    cv.put(FIELD_D4, d4);
    cv.put(FIELD_D5, d5);
    cv.put(FIELD_D6, d6);
    cv.put(FIELD_D7, d7);
    cv.put(FIELD_ODD, odd);
    cv.put(FIELD_EVEN, even);
    return database.update(TABLE, cv, where, null);
  }

  public long insertTimer(int id, int HH, int MM, int di1, int di2, int di3, int di4, int di5,
      int di6, int di7, int od, int ev, int pr) {
    String TABLE = "timers";
    final String ENABLED = "enabled";
    final String FIELD_ID = "_id";
    final String FIELD_HOURS = "HH";
    final String FIELD_MINUTES = "MM";
    final String FIELD_D1 = "day1";
    final String FIELD_D2 = "day2";
    final String FIELD_D3 = "day3";
    final String FIELD_D4 = "day4";
    final String FIELD_D5 = "day5";
    final String FIELD_D6 = "day6";
    final String FIELD_D7 = "day7";
    final String FIELD_ODD = "odd";
    final String FIELD_EVEN = "even";
    final String FIELD_PROFILE = "profile";
    // timers has no key on _id, so the caller supplies the id. Inserting an id that already exists
    // adds a second row, and later updates and deletes by that id hit both rows.
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ID, id);
    cv.put(FIELD_HOURS, HH);
    cv.put(FIELD_MINUTES, MM);
    cv.put(FIELD_D1, di1);
    cv.put(FIELD_D2, di2);
    cv.put(FIELD_D3, di3);
    cv.put(FIELD_D4, di4);
    cv.put(FIELD_D5, di5);
    cv.put(FIELD_D6, di6);
    cv.put(FIELD_D7, di7);
    cv.put(FIELD_PROFILE, pr);
    cv.put(FIELD_ODD, od);
    cv.put(FIELD_EVEN, ev);
    // Stored as text but converted to integer 1 by the column's INTEGER affinity, so enabled='1'
    // filters match it.
    cv.put(ENABLED, "1");
    // Returns SQLite's internal rowid of the new row, or -1 on failure. That rowid is not the _id
    // passed in.
    return database.insert(TABLE, null, cv);
  }

  public void insertDefaultBluetooth() {
    String TABLE = "bluetooth";
    final String NAME = "deviceName";
    final String ADDR = "deviceAddress";
    final String PROFIN = "profileIn";
    final String PROFOUT = "profileOut";
    final String ENABLED = "enabled";
    // Adds a disabled bluetooth row with empty name and address and both profiles 0. _id comes
    // from the autoincrement key.
    ContentValues cv = new ContentValues();
    cv.put(NAME, "");
    cv.put(ADDR, "");
    cv.put(ENABLED, 0);
    cv.put(PROFIN, 0);
    cv.put(PROFOUT, 0);
    database.insert(TABLE, null, cv);
  }

  public void deleteTimer(int id) {
    String TABLE = "timers";
    String whereClause = "_id=" + id;
    database.delete(TABLE, whereClause, null);
  }

  public void updateTimerField(int id, String field, String value) {
    final String TABLE = "timers";
    String where = "_id" + "='" + id + "'";
    ContentValues cv = new ContentValues();
    // As with updateBatteryField, value goes into the named column of every timers row carrying
    // this id.
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  public void insertTimerRow(int id) {
    final String TABLE = "timers";
    ContentValues cv = new ContentValues();
    // Only _id is set. The other columns are NULL unless a column was added by an ALTER in
    // createTables, in which case its DEFAULT applies. A NULL enabled fails the enabled='1' test
    // in queryTimersByTime until it is set.
    cv.put("_id", id);
    database.insert(TABLE, null, cv);
  }

  public Cursor queryTimerIds() {
    return database.query("timers", new String[] { "_id" }, null, null, null, null, "_id ASC");
  }

  public Cursor queryTimersSorted() {
    return database.query("timers",
        new String[] { "_id,HH,MM,day1,day2,day3,day4,day5,day6,day7,odd,even,profile,enabled" },
        null, null, null, null, "HH,MM ASC");
  }

  public void recreateTimerTable() {
    // Same drop, create and createTables sequence as recreateBatteryTable, and all timer rows are
    // lost.
    database.execSQL("DROP TABLE IF EXISTS timers");
    database
        .execSQL("CREATE TABLE IF NOT EXISTS timers (_id INTEGER,HH INTEGER,MM INTEGER,day1 INTEGER,day2 INTEGER,day3 INTEGER,day4 INTEGER,day5 INTEGER,day6 INTEGER,day7 INTEGER,odd  INTEGER,even INTEGER,enabled INTEGER,lastUsed TEXT,profile INTEGER);");
    createTables();
  }

  /* ***************************** Calendar ********************************* */
  public Cursor queryCalendars(String[] columns, String whereClause, String sortField) {
    // A null columns selects every column, a null whereClause returns every row, and a null
    // sortField leaves the order unspecified. whereClause is used as given, with no bound
    // arguments.
    return database.query("calendars", columns, whereClause, null, null, null, sortField);
  }

  public long setTimerProfile(int id, int profile) {
    final String TABLE = "timers";
    final String FIELD_ID = "_id";
    final String FIELD_PROFILE = "profile";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_PROFILE, profile);
    return database.update(TABLE, cv, where, null);
  }

  public void recreateCalendarTable() {
    // Same drop, create and createTables sequence as recreateBatteryTable, and all calendar rows
    // are lost.
    database.execSQL("DROP TABLE IF EXISTS calendars");
    database
        .execSQL("CREATE TABLE IF NOT EXISTS calendars (_id INTEGER,keyword TEXT,enabled INTEGER,lastUsed TEXT,profile INTEGER)");
    createTables();
  }

  public void insertCalendar(int id, int pr, String keyword) {
    String TABLE = "calendars";
    final String FIELD_ID = "_id";
    final String FIELD_PROFILE = "profile";
    final String FIELD_KEYWORD = "keyword";
    final String FIELD_ENABLED = "enabled";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ID, id);
    cv.put(FIELD_PROFILE, pr);
    cv.put(FIELD_KEYWORD, keyword);
    // Stored as text "1" and read back as integer 1 through column affinity, so a new calendar
    // rule starts enabled.
    cv.put(FIELD_ENABLED, "1");
    database.insert(TABLE, null, cv);
  }

  public void insertCalendarRow(int id) {
    final String TABLE = "calendars";
    ContentValues cv = new ContentValues();
    cv.put("_id", id);
    // Only _id is set; the other columns are NULL or take a DEFAULT added by createTables, as with
    // insertTimerRow.
    database.insert(TABLE, null, cv);
  }

  public void updateCalendarField(int id, String field, String value) {
    final String TABLE = "calendars";
    String where = "_id" + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  public void deleteCalendar(int id) {
    String TABLE = "calendars";
    String whereClause = "_id=" + id;
    database.delete(TABLE, whereClause, null);
  }

  public Cursor queryCalendarIds() {
    return database.query("calendars", new String[] { "_id" }, null, null, null, null, "_id ASC");
  }

  public Cursor queryAllCalendars() {
    return database.query("calendars", null, null, null, null, null, null);
  }

  public Cursor queryTimersByTime(int h, int m, String dayField, String parity) {
    // dayField and parity are column names, for example "day3" and "odd". With h=7 and m=5 the
    // clause reads HH='7' and MM='5' and day3='1' and odd='1' and enabled='1', so only enabled
    // timers set for exactly 07:05 on that day and parity match.
    String whereClause = "HH='" + h + "' and MM='" + m + "' and " + dayField + "='1' and " + parity
        + "='1' and enabled='1'";
    // Each match yields profile then _id, and several rows may come back.
    return database.query("timers", new String[] { "profile,_id" }, whereClause, null, null, null, null);
  }

  /* ***************************** Locations ********************************* */
  public void insertLocation(int id, String position, int type, String address) {
    // A new location starts disabled (enabled 0) with an empty title and lastUsed, and its profile
    // stays NULL until set. position is stored exactly as given.
    String TABLE = "locations";
    final String FIELD_ID = "_id";
    final String FIELD_POSITION = "position";
    final String FIELD_POSITION_TYPE = "positionType";
    final String FIELD_ADDRESS = "address";
    final String FIELD_TITLE = "title";
    final String FIELD_LAST_USED = "lastUsed";
    final String FIELD_ENABLED = "enabled";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ID, id);
    cv.put(FIELD_POSITION, position);
    cv.put(FIELD_POSITION_TYPE, type);
    cv.put(FIELD_LAST_USED, "");
    cv.put(FIELD_TITLE, "");
    cv.put(FIELD_ADDRESS, address);
    cv.put(FIELD_ENABLED, 0);
    database.insert(TABLE, null, cv);
  }

  public Cursor queryLocation(int id, String[] fields) {
    String TABLE = "locations";
    final String FIELD_ID = "_id";
    String whereClause = FIELD_ID + "='" + id + "'";
    // A null fields returns all columns. Rows are matched by id alone, so a duplicated id returns
    // several rows.
    return database.query(TABLE, fields, whereClause, null, null, null, null);
  }

  public void insertLocationRow(int id) {
    final String TABLE = "locations";
    ContentValues cv = new ContentValues();
    // Only _id is set; as with insertTimerRow, the other columns are NULL or take a DEFAULT added
    // by createTables.
    cv.put("_id", id);
    database.insert(TABLE, null, cv);
  }

  public void updateLocationField(int id, String field, String value) {
    final String TABLE = "locations";
    String where = "_id" + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  public void updateLocationValue(int id, String field, String value) {
    final String TABLE = "locations";
    // Performs the same update as updateLocationField.
    String where = "_id" + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  public Cursor queryLocationsByProfile(String[] fields) {
    String table = "locations";
    // Sorted by profile ascending, with NULL profiles first.
    return database.query(table, fields, null, null, null, null, "profile ASC");
  }

  public void setLocationProfile(int id, int pr) {
    final String TABLE = "locations";
    final String FIELD_ID = "_id";
    final String FIELD_PROFILE = "profile";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_PROFILE, pr);
    database.update(TABLE, cv, where, null);
  }

  public void setLocationEnabled(int id, int enabled) {
    final String TABLE = "locations";
    final String FIELD_ID = "_id";
    final String FIELD_ENABLED = "enabled";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ENABLED, enabled);
    database.update(TABLE, cv, where, null);
  }

  public void setLocationProfileAndEnabled(int id, int pr, int enabled) {
    final String TABLE = "locations";
    final String FIELD_ID = "_id";
    final String FIELD_PROFILE = "profile";
    final String FIELD_ENABLED = "enabled";
    String where = FIELD_ID + "='" + id + "'";
    // Both columns are set in one UPDATE statement, so the row is never stored with only one of
    // them changed.
    ContentValues cv = new ContentValues();
    cv.put(FIELD_PROFILE, pr);
    cv.put(FIELD_ENABLED, enabled);
    database.update(TABLE, cv, where, null);
  }

  public void deleteLocation(int id) {
    String TABLE = "locations";
    String whereClause = "_id=" + id;
    database.delete(TABLE, whereClause, null);
  }

  public Cursor queryAllLocations() {
    return database.query("locations", null, null, null, null, null, null);
  }

  public Cursor queryLocations(String[] fields, String where, String orderByClause) {
    // where is used verbatim with no bound arguments. A null fields, where or orderByClause means
    // all columns, all rows or no ordering.
    return database.query("locations", fields, where, null, null, null, orderByClause);
  }

  public Cursor queryLocations(String[] fields, String where, String[] whereArgs, String orderByClause) {
    // Like queryLocations above, with each ? in where bound to whereArgs.
    return database.query("locations", fields, where, whereArgs, null, null, orderByClause);
  }

  public void recreateLocationTable() {
    // Same drop, create and createTables sequence as recreateBatteryTable, and all location rows
    // are lost.
    database.execSQL("DROP TABLE IF EXISTS locations");
    database
        .execSQL("CREATE TABLE IF NOT EXISTS locations (_id INTEGER,position TEXT,positionType INTEGER,title TEXT,address TEXT,enabled INTEGER,lastUsed TEXT,profile INTEGER,whatNext INTEGER,wnProfile INTEGER)");
    createTables();
  }

  public Cursor queryLocationIds() {
    return database.query("locations", new String[] { "_id" }, null, null, null, null, "_id ASC");
  }

  public Cursor queryLocationsByPositionType1(String position) {
    // position is compared as an exact string through a bound argument, so it must be formatted
    // exactly as it was stored: "1.5" does not match "1.50". Types 2 and 3 follow the same rule
    // and differ only in positionType.
    String whereClause = "position=? and positionType='1' and enabled='1'";
    return database.query("locations", new String[] { "profile,_id" }, whereClause, new String[] { position }, null,
        null, null);
  }

  public Cursor queryLocationsByPositionType2(String position) {
    String whereClause = "position=? and positionType='2' and enabled='1'";
    return database.query("locations", new String[] { "profile,_id" }, whereClause, new String[] { position }, null,
        null, null);
  }

  public Cursor queryWhatNextByPositionType1(String position) {
    // Reads whatNext and wnProfile instead of profile, for the same rows that
    // queryLocationsByPositionType1 matches.
    String whereClause = "position=? and positionType='1' and enabled='1'";
    return database.query("locations", new String[] { "whatNext,wnProfile,_id" }, whereClause,
        new String[] { position }, null, null, null);
  }

  public Cursor queryWhatNextByPositionType2(String position) {
    String whereClause = "position=? and positionType='2' and enabled='1'";
    return database.query("locations", new String[] { "whatNext,wnProfile,_id" }, whereClause,
        new String[] { position }, null, null, null);
  }

  public Cursor queryLocationsByPositionType3(String position) {
    String whereClause = "position=? and positionType='3' and enabled='1'";
    return database.query("locations", new String[] { "profile,_id" }, whereClause, new String[] { position }, null,
        null, null);
  }

  public Cursor queryWhatNextByPositionType3(String position) {
    String whereClause = "position=? and positionType='3' and enabled='1'";
    return database.query("locations", new String[] { "whatNext,wnProfile,_id" }, whereClause,
        new String[] { position }, null, null, null);
  }

  /* ***************************** Bluetooth ********************************* */
  public void insertBluetoothDevice(String name, String address) {
    String TABLE = "bluetooth";
    final String FIELD_NAME = "deviceName";
    final String FIELD_ADDR = "deviceAddress";
    final String FIELD_ENABLED = "enabled";
    final String FIELD_PROFILE_IN = "profileIn";
    final String FIELD_PROFILE_OUT = "profileOut";
    // Differs from insertDefaultBluetooth only in taking the name and address. The device starts
    // disabled with both profiles 0.
    ContentValues cv = new ContentValues();
    cv.put(FIELD_NAME, name);
    cv.put(FIELD_ADDR, address);
    cv.put(FIELD_ENABLED, 0);
    cv.put(FIELD_PROFILE_IN, 0);
    cv.put(FIELD_PROFILE_OUT, 0);
    database.insert(TABLE, null, cv);
  }

  public Cursor queryBluetooth(String[] fields, String where, String orderByClause) {
    // Same contract as the three-argument queryLocations, applied to the bluetooth table.
    return database.query("bluetooth", fields, where, null, null, null, orderByClause);
  }

  public Cursor queryBluetooth(String[] fields, String where, String[] whereArgs, String orderByClause) {
    // Like queryBluetooth above, with each ? in where bound to whereArgs.
    return database.query("bluetooth", fields, where, whereArgs, null, null, orderByClause);
  }

  public Cursor queryAllBluetooth() {
    return database.query("bluetooth", null, null, null, null, null, null);
  }

  public void recreateBluetoothTable() {
    // Same drop, create and createTables sequence as recreateBatteryTable, and all bluetooth rows
    // are lost.
    database.execSQL("DROP TABLE IF EXISTS bluetooth");
    database
        .execSQL("CREATE TABLE IF NOT EXISTS bluetooth (_id INTEGER primary key autoincrement,enabled INTEGER,deviceName TEXT,deviceAddress TEXT,profileIn INTEGER,profileOut INTEGER)");
    createTables();
  }

  public long updateBluetoothValue(int id, String field, String value) {
    final String TABLE = "bluetooth";
    final String FIELD_ID = "_id";
    // value is stored in field. Rows are picked by id alone.
    String whereClause = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(field, value);
    return database.update(TABLE, cv, whereClause, null);
  }

  public void updateBluetoothField(int id, String field, String value) {
    final String TABLE = "bluetooth";
    String where = "_id" + "='" + id + "'";
    ContentValues cv = new ContentValues();
    // Same update as updateBluetoothValue, without returning the changed-row count.
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  /* ***************************** Charger ********************************* */

  public void insertChargerRow(int id) {
    final String TABLE = "charger";
    ContentValues cv = new ContentValues();
    // charger has no key on _id, so the caller picks the id. The other columns stay NULL, as with
    // insertTimerRow.
    cv.put("_id", id);
    database.insert(TABLE, null, cv);
  }

  public long setChargerEnabled(int id, int enabled) {
    final String TABLE = "charger";
    final String FIELD_ID = "_id";
    final String FIELD_ENABLED = "enabled";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ENABLED, enabled);
    return database.update(TABLE, cv, where, null);
  }

  public long setChargerValue(int id, int charger) {
    final String TABLE = "charger";
    final String FIELD_ID = "_id";
    final String FIELD_CHARGER = "charger";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_CHARGER, charger);
    return database.update(TABLE, cv, where, null);
  }

  public long setChargerProfile(int id, int profile) {
    final String TABLE = "charger";
    final String FIELD_ID = "_id";
    final String FIELD_PROFILE = "profile";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(FIELD_PROFILE, profile);
    return database.update(TABLE, cv, where, null);
  }

  public void deleteCharger(int id) {
    String table = "charger";
    String whereClause = "_id=" + id;
    database.delete(table, whereClause, null);
  }

  public void updateChargerField(int id, String field, String value) {
    final String TABLE = "charger";
    final String FIELD_ID = "_id";
    String where = FIELD_ID + "='" + id + "'";
    ContentValues cv = new ContentValues();
    cv.put(field, value);
    database.update(TABLE, cv, where, null);
  }

  public Cursor queryChargerById(int id) {
    String table = "charger";
    // Returns _id, both time bounds (HH1:MM1 and HH2:MM2), the day and parity flags, profile,
    // enabled and the charger value, in that order.
    String columns[] = { "_id,HH1,MM1,HH2,MM2,day1,day2,day3,day4,day5,day6,day7,odd,even,profile,enabled,charger" };
    String whereClause = "_id='" + id + "'";
    return database.query(table, columns, whereClause, null, null, null, null);
  }

  public Cursor queryAllChargers() {
    return database.query("charger", null, null, null, null, null, null);
  }

  public Cursor queryChargersSorted() {
    return database.query("charger",
        new String[] { "_id,HH1,MM1,HH2,MM2,day1,day2,day3,day4,day5,day6,day7,odd,even,profile,enabled,charger" },
        null, null, null, null, "HH1,MM1 ASC");
  }

  public void recreateChargerTable() {
    database.execSQL("DROP TABLE IF EXISTS charger");
    // Same drop, create and createTables sequence as recreateBatteryTable, and all charger rows
    // are lost.
    database
        .execSQL("CREATE TABLE IF NOT EXISTS charger (_id INTEGER,charger INTEGER,HH1 INTEGER,MM1 INTEGER,HH2 INTEGER,MM2 INTEGER,day1 INTEGER,day2 INTEGER,day3 INTEGER,day4 INTEGER,day5 INTEGER,day6 INTEGER,day7 INTEGER,odd  INTEGER,even INTEGER,enabled INTEGER,lastUsed TEXT,profile INTEGER);");
    createTables();
  }

  public Cursor queryActiveChargers(int h, int m, String dayField, String parity) {
    // Only hours are compared. With h=8, a row with HH1=7 and HH2=9 matches, while one with HH1=9
    // does not. The quoted numbers compare as integers through column affinity, so HH2=10 counts
    // as above '8'. MM1 and MM2 come back in each row rather than being filtered here.
    String whereClause = "HH1<='" + h + "' and HH2>='" + h + "' and " + dayField + "='1' and "
        + parity + "='1' and enabled='1'";
    return database.query("charger",
        new String[] { "profile,_id,charger,HH1,MM1,HH2,MM2" }, whereClause, null, null, null, null);
  }

  public long insertCharger(int id, int h1, int m1, int h2, int m2, int di1, int di2, int di3,
      int di4, int di5, int di6, int di7, int od, int ev, int pr, int charger) {
    String TABLE = "charger";
    final String FIELD_ID = "_id";
    final String FIELD_H1 = "HH1";
    final String FIELD_M1 = "MM1";
    final String FIELD_H2 = "HH2";
    final String FIELD_M2 = "MM2";
    final String FIELD_D1 = "day1";
    final String FIELD_D2 = "day2";
    final String FIELD_D3 = "day3";
    final String FIELD_D4 = "day4";
    final String FIELD_D5 = "day5";
    final String FIELD_D6 = "day6";
    final String FIELD_D7 = "day7";
    final String FIELD_ODD = "odd";
    final String FIELD_EVEN = "even";
    final String FIELD_PROFILE = "profile";
    final String FIELD_ENABLED = "enabled";
    final String FIELD_CHARGER = "charger";
    // Like insertTimer: the caller supplies _id, enabled is stored as "1", and the return is the
    // internal rowid or -1.
    ContentValues cv = new ContentValues();
    cv.put(FIELD_ID, id);
    cv.put(FIELD_H1, h1);
    cv.put(FIELD_M1, m1);
    cv.put(FIELD_H2, h2);
    cv.put(FIELD_M2, m2);
    cv.put(FIELD_PROFILE, pr);
    cv.put(FIELD_D1, di1);
    cv.put(FIELD_D2, di2);
    cv.put(FIELD_D3, di3);
    cv.put(FIELD_D4, di4);
    cv.put(FIELD_D5, di5);
    cv.put(FIELD_D6, di6);
    cv.put(FIELD_D7, di7);
    cv.put(FIELD_ODD, od);
    cv.put(FIELD_EVEN, ev);
    cv.put(FIELD_ENABLED, "1");
    cv.put(FIELD_CHARGER, charger);
    return database.insert(TABLE, null, cv);
  }

  public long updateCharger(int id, int h1, int m1, int h2, int m2, int d1, int d2, int d3, int d4,
      int d5, int d6, int d7, int odd, int even) {
    final String TABLE = "charger";
    final String FIELD_ID = "_id";
    final String FIELD_H1 = "HH1";
    final String FIELD_M1 = "MM1";
    final String FIELD_H2 = "HH2";
    final String FIELD_M2 = "MM2";
    final String FIELD_D1 = "day1";
    final String FIELD_D2 = "day2";
    final String FIELD_D3 = "day3";
    final String FIELD_D4 = "day4";
    final String FIELD_D5 = "day5";
    final String FIELD_D6 = "day6";
    final String FIELD_D7 = "day7";
    final String FIELD_ODD = "odd";
    final String FIELD_EVEN = "even";
    String where = FIELD_ID + "='" + id + "'";
    // Changes the time window and day flags only. profile, enabled and charger keep their values.
    ContentValues cv = new ContentValues();
    cv.put(FIELD_H1, h1);
    cv.put(FIELD_M1, m1);
    cv.put(FIELD_H2, h2);
    cv.put(FIELD_M2, m2);
    cv.put(FIELD_D1, d1);
    cv.put(FIELD_D2, d2);
    cv.put(FIELD_D3, d3);
    cv.put(FIELD_D4, d4);
    cv.put(FIELD_D5, d5);
    cv.put(FIELD_D6, d6);
    cv.put(FIELD_D7, d7);
    cv.put(FIELD_ODD, odd);
    cv.put(FIELD_EVEN, even);
    return database.update(TABLE, cv, where, null);
  }

  /* **************************** General ******************************** */
  public ProfileController openReadable() {
    try {
      // A failure is logged and swallowed, and database keeps its previous value (null on first
      // use). The method still returns this, so the next table call throws a NullPointerException.
      database = openHelper.getReadableDatabase();
    }
    catch (Exception e) {
      logger.logError(context, "DatabaseRules (openRO)" + e.toString());
    }
    // Returning this allows new ProfileController(c).openWritable() in one expression.
    return this;
  }

  public ProfileController openWritable() {
    try {
      // Needed before any insert, update, delete, recreate or createTables call; a failure is
      // handled as in openReadable.
      database = openHelper.getWritableDatabase();
    }
    catch (Exception e) {
      logger.logError(context, "DatabaseRules (openRW)" + e.toString());
    }
    return this;
  }

  public void closeDatabase() {
    try {
      // Closes the database the helper opened. The database field still holds the closed object,
      // so openReadable or openWritable must run again before further use.
      openHelper.close();
    }
    catch (Exception e) {
      logger.logError(context, "DatabaseRules (close)" + e.toString());
    }
  }

  public void createTables() {
    final String batteryTable = "CREATE TABLE IF NOT EXISTS battery (" + "_id INTEGER primary key autoincrement,"
        + "level INTEGER," + "enabled INTEGER," + "profile INTEGER);";
    // Every CREATE uses IF NOT EXISTS, so existing tables and their rows are kept and only missing
    // tables are made. The definitions match RulesOpenHelper.onCreate.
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
        + "day3 INTEGER," + "day4 INTEGER," + "day5 INTEGER," + "day6 INTEGER," + "day7 INTEGER," + "odd  INTEGER,"
        + "even INTEGER," + "enabled INTEGER," + "lastUsed TEXT," + "profile INTEGER);";
    database.execSQL(chargerTable);
    final String locationsTable = "CREATE TABLE IF NOT EXISTS locations (" + "_id INTEGER," + "position TEXT,"
        + "positionType INTEGER," + "title TEXT," + "address TEXT," + "enabled INTEGER," + "lastUsed TEXT,"
        + "profile INTEGER," + "whatNext INTEGER," + "wnProfile INTEGER)";
    database.execSQL(locationsTable);
    final String timersTable = "CREATE TABLE IF NOT EXISTS timers (" + "_id INTEGER," + "HH INTEGER," + "MM INTEGER,"
        + "day1 INTEGER," + "day2 INTEGER," + "day3 INTEGER," + "day4 INTEGER," + "day5 INTEGER," + "day6 INTEGER,"
        + "day7 INTEGER," + "odd  INTEGER," + "even INTEGER," + "enabled INTEGER," + "lastUsed TEXT,"
        + "profile INTEGER);";
    database.execSQL(timersTable);
    // Columns added after the first schema; the ALTER fails if they already exist
    try {
      // When the column is added, rows already present get enabled 1, so existing rules stay
      // active. On a table just made by the CREATE above the column already exists, and the
      // resulting SQLException is ignored.
      database.execSQL("ALTER TABLE locations ADD COLUMN enabled INTEGER NOT NULL DEFAULT '1';");
    }
    catch (SQLException e) {}
    try {
      database.execSQL("ALTER TABLE timers ADD COLUMN enabled INTEGER NOT NULL DEFAULT '1';");
    }
    catch (SQLException e) {}
    try {
      database.execSQL("ALTER TABLE calendars ADD COLUMN enabled INTEGER NOT NULL DEFAULT '1';");
    }
    catch (SQLException e) {}
    try {
      // Adding the column gives rows already present a whatNext of 0; wnProfile below gets 0 the
      // same way.
      database.execSQL("ALTER TABLE locations ADD COLUMN whatNext INTEGER NOT NULL DEFAULT '0';");
    }
    catch (SQLException e) {}
    try {
      database.execSQL("ALTER TABLE locations ADD COLUMN wnProfile INTEGER NOT NULL DEFAULT '0';");
    }
    catch (SQLException e) {}
  }
}
