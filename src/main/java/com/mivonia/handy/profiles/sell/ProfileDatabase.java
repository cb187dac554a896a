/*
 * Wraps the profiles and history tables in small insert, update, delete and query methods, all of
 * which go through one SQLiteDatabase field. Callers must first call openReadable or openWritable,
 * which fill that field from the DatabaseHelper; until then each query, insert, update, delete and
 * table method throws NullPointerException. After opening, createTables should run before any code
 * writes or reads the StartPackage and ShowNotification columns, because the helper's base schema
 * lacks them and only the ALTER statements there add them. Queries return Cursors that this class
 * never closes, and close releases the helper together with its database.
 */
package com.mivonia.handy.profiles.sell;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class ProfileDatabase {

	/**
	 * Receives the error text from openReadable, openWritable and close, prefixed with the
	 * operation that failed.
	 */
	ProfileManager	logger				= new ProfileManager();
	private DatabaseHelper	helper;

	/**
	 * Set only by the two open methods; it stays null until an open succeeds and still points at
	 * the old handle after close.
	 */
	private SQLiteDatabase	database;
	private final Context context;

	/**
	 * Creating the helper does not open the file; no table exists until one of the open methods
	 * runs.
	 */
	public ProfileDatabase(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(this.context);
	}

	/**
	 * The int is quoted, but SQLite applies the _id column's integer affinity to the literal, so
	 * _id='5' matches a stored 5. Since _id is not a key, several rows may come back.
	 */
	public Cursor queryProfileById(int id, String[] cols) {
		String where = "_id=" + "'" + id + "'";
		return this.database.query("profiles", cols, where, null, null, null, null);
	}

	/**
	 * Orders alphabetically by name, unlike queryProfileList and queryProfileNames, which follow
	 * the position column.
	 */
	public Cursor queryProfilesByName(String[] cols) {
		return this.database.query("profiles", cols, null, null, null, null, "profileName ASC");
	}

	/**
	 * orderBy is placed into the ORDER BY clause as written, and cols is used as the column list.
	 */
	public Cursor queryProfilesOrdered(String[] cols, String orderBy) {
		return this.database.query("profiles", cols, null, null, null, null, orderBy);
	}

	/**
	 * If getReadableDatabase throws, the error is logged and the database field keeps its previous
	 * value. The method returns this in either case, so calls chain, e.g. new
	 * ProfileDatabase(ctx).openReadable().queryProfileNames().
	 */
	public ProfileDatabase openReadable() {
		try {
			this.database = this.helper.getReadableDatabase();

		} catch (Exception e) {
			logger.logError(context,"DatabaseProfiles (openRO)" + e.toString());
		}
		return this;
	}

	/**
	 * Writes a row holding only _id. Other columns are null, except those added by the ALTERs in
	 * createTables, which take their declared defaults, such as ShowNotification 1 and
	 * StartPackage ''.
	 */
	public void insertProfileId(int id) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		this.database.insert("profiles", null, values);
	}

	/**
	 * Sets position equal to id, so profiles created with ids 1, 2 and 3 list in that order until
	 * position is changed. StartPackage and ShowNotification are not in the base CREATE statement,
	 * so createTables must have added them first or the row is not written. The "1" is stored as
	 * integer 1 through the column's affinity.
	 */
	public void insertProfile(int id, String profilename) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("position", id);
		values.put("profileName", profilename);
		values.put("SoundRingToneNotify", "");
		values.put("SoundRingToneVoice", "");
		values.put("ExtraCallForwarding", "");
		values.put("ExtraCallForwarding2", "");
		values.put("ExtraCallForwarding3", "");
		values.put("ExtraCallForwarding4", "");
		values.put("StartPackage", "");
		values.put("ShowNotification", "1");
		this.database.insert("profiles", null, values);
	}

	/**
	 * Updates every row whose _id matches, since _id is not unique. columnName becomes the
	 * ContentValues key, so it must name an existing column or the update fails.
	 */
	public void updateProfileIntField(int id, String columnName, int value) {
		String where = "_id=" + "'" + id + "'";
		ContentValues values = new ContentValues();
		values.put(columnName, value);
		this.database.update("profiles", values, where, null);
	}

	/**
	 * Matches rows the same way as updateProfileIntField; a null value stores SQL NULL.
	 */
	public void updateProfileStringField(int id, String columnName, String value) {
		String where = "_id=" + "'" + id + "'";
		ContentValues values = new ContentValues();
		values.put(columnName, value);
		this.database.update("profiles", values, where, null);
	}


	/**
	 * The history _id is left out so AUTOINCREMENT assigns a rising number, which both history
	 * queries sort on descending.
	 */
	public void insertHistory(String time, String profileName, String method, String id) {
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("profileName", profileName);
		values.put("method", method);
		values.put("id", id);
		this.database.insert("history", null, values);
	}

	/**
	 * Returns every column of the matching rows, so the column set depends on which ALTERs in
	 * createTables have succeeded.
	 */
	public Cursor queryProfileColumns(int id) {
		String where = "_id=" + "'" + id + "'";
		return this.database.query("profiles", null, where, null, null, null, null);
	}

	/**
	 * Handles failure the same way as openReadable. createTables and the two recreate methods
	 * change the schema, so they are meant to run on a database opened here.
	 */
	public ProfileDatabase openWritable() {
		try {
			this.database = this.helper.getWritableDatabase();
		} catch (Exception e) {
			logger.logError(context,"DatabaseProfiles (openRW)" + e.toString());
		}
		return this;
	}

	/**
	 * The projection is a single string with the names separated by commas; query places it in the
	 * SELECT list as written, so it acts like separate columns. It names StartPackage,
	 * StartPackageName and related columns that exist only after createTables has run, and before
	 * that the query throws.
	 */
	public Cursor queryProfileDetails(int id) {
		String where = "_id=" + "'" + id + "'";
		String[] cols = new String[]{"_id,profileName,ScreenBrightness,ScreenTimeOut,ScreenRotation,SoundRingToneNotify,SoundRingToneVoice,SoundRingerMode,SoundVibrationNotify,SoundVibrationVoice,VolumeAlarm,VolumeMedia,VolumeNotify,VolumeRing,VolumeSystem,VolumeVoice,WirelessAirplane,WirelessBluetooth,WirelessWifi,ExtraCallFilter,ExtraCallForwarding,ExtraNotifyCalls,ExtraNotifySms,StartPackage,WirelessMobileData,ExtraCallForwarding2,ExtraCallForwarding3,ExtraCallForwarding4,ScreenBrightnessMode,ScreenBrightnessSeekBar,VolumeAlarmSeekBar,VolumeMediaSeekBar,VolumeNotifySeekBar,VolumeRingSeekBar,VolumeSystemSeekBar,VolumeVoiceSeekBar,StartPackageName,WirelessSync,ExtraSpeaker,StartPackage2,StartPackageName2,StartPackage3,StartPackageName3,ShowNotification,PowerManagementSensitivity,ExtraNotifyWhatsApp,ExtraNotifyFBM,ExtraNotifyEmail,ExtraNotifyGmail,ExtraNotifyGtalk,ExtraNotifyGcalendar,ExtraNotifyImo"};
		return this.database.query("profiles",cols, where, null, null, null, null);
	}

	/**
	 * Closing the helper also closes the database it opened. To use this object again, call an
	 * open method, which reopens the file through the same helper.
	 */
	public void close() {
		try {
			this.helper.close();
		} catch (Exception e) {
			logger.logError(context, "DatabaseProfiles (close)" + e.toString());
		}
	}

	/**
	 * Can run repeatedly: the CREATE statements skip tables that already exist, and each ALTER
	 * either adds its column or is caught. On a profiles table just made by the CREATE below,
	 * ShowNotification and the six StartPackage columns are the only ones added; every other ALTER
	 * names a column already present.
	 */
	public void createTables() {
		String sql = "CREATE TABLE IF NOT EXISTS profiles (_id INTEGER, profileName TEXT,position INTEGER,icon INTEGER,fastSwitch INTEGER,PowerManagementSensitivity INTEGER,ScreenBrightness INTEGER,ScreenBrightnessMode INTEGER,ScreenBrightnessSeekBar INTEGER,ScreenTimeOut INTEGER,ScreenRotation INTEGER,SoundRingToneNotify TEXT,SoundRingToneVoice TEXT,SoundRingerMode INTEGER,SoundVibrationNotify INTEGER,SoundVibrationVoice INTEGER,VolumeAlarm INTEGER,VolumeAlarmSeekBar INTEGER,VolumeMedia INTEGER,VolumeMediaSeekBar INTEGER,VolumeNotify INTEGER,VolumeNotifySeekBar INTEGER,VolumeRing INTEGER,VolumeRingSeekBar INTEGER,VolumeSystem INTEGER,VolumeSystemSeekBar INTEGER,VolumeVoice INTEGER,VolumeVoiceSeekBar INTEGER,WirelessSync INTEGER,WirelessAirplane INTEGER,WirelessBluetooth INTEGER,WirelessMobileData INTEGER,WirelessWifi INTEGER,ExtraCallFilter INTEGER,ExtraCallForwarding TEXT,ExtraCallForwarding2 TEXT,ExtraCallForwarding3 TEXT,ExtraCallForwarding4 TEXT,ExtraSpeaker INTEGER,ExtraNotifyCalls INTEGER,ExtraNotifySms INTEGER,ExtraNotifyEmail INTEGER,ExtraNotifyFBM INTEGER,ExtraNotifyImo INTEGER,ExtraNotifyGcalendar INTEGER,ExtraNotifyGmail INTEGER,ExtraNotifyGtalk INTEGER,ExtraNotifyWhatsApp INTEGER);";
		this.database.execSQL(sql);
		this.database.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER primary key autoincrement,id TEXT,time TEXT,profileName TEXT,method TEXT)");
		//UPGRADES: each ALTER fails harmlessly when the column already exists
		try {
			// SQLite only accepts a NOT NULL column in ADD COLUMN when it has a non-null default;
			// existing rows receive '1', stored as integer 1.
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ShowNotification INTEGER NOT NULL DEFAULT '1';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN PowerManagementSensitivity INTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		// These six ALTERs share one try block. If StartPackage already exists, the first ALTER
		// throws and the other five are skipped here; each is tried again on its own below.
		try {
			// On a freshly created table all six succeed here, and each of their repeats below
			// fails and is caught.
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage TEXT NOT NULL DEFAULT '';");
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackageName TEXT NOT NULL DEFAULT '';");
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage2 TEXT NOT NULL DEFAULT '';");
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackageName2 TEXT NOT NULL DEFAULT '';");
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage3 TEXT NOT NULL DEFAULT '';");
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackageName3 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraSpeaker INTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN WirelessSync INTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN WirelessMobileData INTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		// These are repeated on their own so they are still attempted when the grouped block
		// above stops early.
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackageName TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage2 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackageName2 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackage3 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN StartPackageName3 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraCallForwarding2 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraCallForwarding3 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraCallForwarding4 TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			// The tabs in these statements are only whitespace to SQLite and do not become part of
			// the column name.
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyEmail \t\tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyFBM \t\tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyImo \t\tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyGcalendar\tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyGmail \t\tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyGtalk \t\tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN ExtraNotifyWhatsApp \tINTEGER NOT NULL DEFAULT '0';");
		} catch (SQLException e ) {}
		try {
			// Both history CREATE statements already include id, so this succeeds only on a
			// history table without it, filling existing rows with 'N/A'.
			this.database.execSQL("ALTER TABLE history ADD COLUMN id TEXT NOT NULL DEFAULT 'N/A';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN SoundRingToneNotify TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}
		try {
			this.database.execSQL("ALTER TABLE profiles ADD COLUMN SoundRingToneVoice TEXT NOT NULL DEFAULT '';");
		} catch (SQLException e ) {}

	}

	/**
	 * Removes every row with this _id. The id is not quoted here, which compares with the integer
	 * column directly.
	 */
	public void deleteProfile(int id) {
		this.database.delete("profiles", "_id=" + id, null);
	}

	/**
	 * There is no ORDER BY, so rows come back in whatever order SQLite scans them.
	 */
	public Cursor queryAllProfiles() {
		return this.database.query("profiles", null, null, null, null, null, null);
	}

	public void deleteHistory(int id) {
		this.database.delete("history", "_id=" +id, null);
	}

	/**
	 * Deletes every profile, then rebuilds the base table and runs createTables so the new table
	 * gains the same ALTER-added columns as an existing one. The history CREATE inside
	 * createTables does nothing here because history still exists.
	 */
	public void recreateProfilesTable() {
		this.database.execSQL("DROP TABLE IF EXISTS profiles");
		this.database.execSQL("CREATE TABLE IF NOT EXISTS profiles (_id INTEGER, profileName TEXT,position INTEGER,icon INTEGER,fastSwitch INTEGER,PowerManagementSensitivity INTEGER,ScreenBrightness INTEGER,ScreenBrightnessMode INTEGER,ScreenBrightnessSeekBar INTEGER,ScreenTimeOut INTEGER,ScreenRotation INTEGER,SoundRingToneNotify TEXT,SoundRingToneVoice TEXT,SoundRingerMode INTEGER,SoundVibrationNotify INTEGER,SoundVibrationVoice INTEGER,VolumeAlarm INTEGER,VolumeAlarmSeekBar INTEGER,VolumeMedia INTEGER,VolumeMediaSeekBar INTEGER,VolumeNotify INTEGER,VolumeNotifySeekBar INTEGER,VolumeRing INTEGER,VolumeRingSeekBar INTEGER,VolumeSystem INTEGER,VolumeSystemSeekBar INTEGER,VolumeVoice INTEGER,VolumeVoiceSeekBar INTEGER,WirelessSync INTEGER,WirelessAirplane INTEGER,WirelessBluetooth INTEGER,WirelessMobileData INTEGER,WirelessWifi INTEGER,ExtraCallFilter INTEGER,ExtraCallForwarding TEXT,ExtraCallForwarding2 TEXT,ExtraCallForwarding3 TEXT,ExtraCallForwarding4 TEXT,ExtraSpeaker INTEGER,ExtraNotifyCalls INTEGER,ExtraNotifySms INTEGER,ExtraNotifyEmail INTEGER,ExtraNotifyFBM INTEGER,ExtraNotifyImo INTEGER,ExtraNotifyGcalendar INTEGER,ExtraNotifyGmail INTEGER,ExtraNotifyGtalk INTEGER,ExtraNotifyWhatsApp INTEGER);");
		createTables();
	}

	/**
	 * Deletes every history entry. The createTables call then repeats the profile ALTERs, and each
	 * one is caught because those columns already exist.
	 */
	public void recreateHistoryTable() {
		this.database.execSQL("DROP TABLE IF EXISTS history");
		this.database.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER primary key autoincrement,id TEXT,time TEXT,profileName TEXT,method TEXT)");
		createTables();
	}

	/**
	 * Lists the ids in ascending order, once per row, so an id shared by two rows appears twice.
	 */
	public Cursor queryProfileIds() {
		String[] cols = new String[]{"_id"};
		return this.database.query("profiles", cols, null, null, null, null, "_id ASC");
	}

	/**
	 * Ordered by position. The comma-joined string works as a column list in the same way as in
	 * queryProfileDetails, and StartPackage again requires createTables to have run.
	 */
	public Cursor queryProfileList() {
		String[] cols = new String[]{"_id,profileName,icon,ScreenBrightness,ScreenTimeOut,ScreenRotation,SoundRingToneNotify,SoundRingToneVoice,SoundRingerMode,SoundVibrationNotify,SoundVibrationVoice,VolumeAlarm,VolumeMedia,VolumeNotify,VolumeRing,VolumeSystem,VolumeVoice,WirelessAirplane,WirelessBluetooth,WirelessWifi,ExtraCallFilter,ExtraCallForwarding,WirelessSync,WirelessMobileData,ExtraSpeaker,ExtraNotifySms,ExtraNotifyCalls,StartPackage"};
		return this.database.query("profiles", cols, null, null, null, null, "position ASC");
	}

	/**
	 * Returns the fields needed to show a profile by name and icon, in position order.
	 */
	public Cursor queryProfileNames() {
		String[] cols = new String[]{"_id,profileName,icon"};
		return this.database.query("profiles", cols, null, null, null, null, "position ASC");
	}

	/**
	 * Newest entry first, because _id grows with each insertHistory.
	 */
	public Cursor queryHistoryDetails() {
		String[] cols = new String[]{"time,profileName,method,id"};
		return this.database.query("history", cols, null, null, null, null, "_id DESC");
	}

	/**
	 * Uses the same order as queryHistoryDetails, so row n of both cursors refers to the same
	 * entry while history is unchanged.
	 */
	public Cursor queryHistoryIds() {
		String[] cols = new String[]{"id"};
		return this.database.query("history", cols, null, null, null, null, "_id DESC");
	}

}
