/*
 * Opens the app's SQLite file through Android's SQLiteOpenHelper and, when the file is first
 * created, builds the base profiles and history tables. ProfileDatabase.createTables later adds
 * the columns this base schema lacks, such as ShowNotification and the StartPackage set.
 */
package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {	

	private static final String DATABASE_NAME = "easyprofiles_v2";
	/**
	 * Because onUpgrade does nothing, raising this value alone changes no tables; new columns come
	 * from the ALTER statements in ProfileDatabase.createTables instead.
	 */
	private static final int DATABASE_VERSION = 1;

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			// profiles declares no primary key, so the schema does not keep _id unique. An
			// SQLException from either statement is swallowed, and the helper stays open with
			// whatever tables were made.
			String sql = "CREATE TABLE IF NOT EXISTS profiles (_id INTEGER, profileName TEXT,position INTEGER,icon INTEGER,fastSwitch INTEGER,PowerManagementSensitivity INTEGER,ScreenBrightness INTEGER,ScreenBrightnessMode INTEGER,ScreenBrightnessSeekBar INTEGER,ScreenTimeOut INTEGER,ScreenRotation INTEGER,SoundRingToneNotify TEXT,SoundRingToneVoice TEXT,SoundRingerMode INTEGER,SoundVibrationNotify INTEGER,SoundVibrationVoice INTEGER,VolumeAlarm INTEGER,VolumeAlarmSeekBar INTEGER,VolumeMedia INTEGER,VolumeMediaSeekBar INTEGER,VolumeNotify INTEGER,VolumeNotifySeekBar INTEGER,VolumeRing INTEGER,VolumeRingSeekBar INTEGER,VolumeSystem INTEGER,VolumeSystemSeekBar INTEGER,VolumeVoice INTEGER,VolumeVoiceSeekBar INTEGER,WirelessSync INTEGER,WirelessAirplane INTEGER,WirelessBluetooth INTEGER,WirelessMobileData INTEGER,WirelessWifi INTEGER,ExtraCallFilter INTEGER,ExtraCallForwarding TEXT,ExtraCallForwarding2 TEXT,ExtraCallForwarding3 TEXT,ExtraCallForwarding4 TEXT,ExtraSpeaker INTEGER,ExtraNotifyCalls INTEGER,ExtraNotifySms INTEGER,ExtraNotifyEmail INTEGER,ExtraNotifyFBM INTEGER,ExtraNotifyImo INTEGER,ExtraNotifyGcalendar INTEGER,ExtraNotifyGmail INTEGER,ExtraNotifyGtalk INTEGER,ExtraNotifyWhatsApp INTEGER);";
			database.execSQL(sql);
			database.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER primary key autoincrement,id TEXT,time TEXT,profileName TEXT,method TEXT)");
		} catch (SQLException e) {
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {		

	}

}
