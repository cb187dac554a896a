/*
 * Exports settings and database tables as text files into a folder on external storage. onResume
 * opens both databases, picks the folder from the intent's "type" extra, then either hands the
 * work to BackupRunnable on a worker thread while the screen is on, or runs the eight backup
 * methods in order and finishes. Each table method turns every row into "column#value;" pairs in
 * backupText and writes them through writeToFile. stepsDone counts successes: each step adds one
 * in writeToFile and one itself, so eight steps give 16, the total showBackupResult treats as
 * complete. The shared cursor, backupText and columnIndex fields mean only one step can run at a
 * time.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class LocalHiddenBackup extends Activity {
	Context context;
	ProfileManager logger = new ProfileManager();
	ProfileDatabase database;
	ProfileController rulesDb;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Cursor cursor;
	Dialog progressDialog;
	/**
	 * backupFolder is a path appended to the external storage root.
	 */
	String appVersionShort = "", appVersion = "", backupText = "", backupFolder;
	int columnIndex = 0, backupType = 0, stepsDone = 0;
	boolean screenOn;
	/**
	 * Created with the activity, so it is bound to the main thread's looper.
	 */
	Handler handler = new Handler();
	Thread thread;

	final void backupBluetooth() {
		try {
			backupText = "";
			cursor = rulesDb.queryAllBluetooth();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					// A row with id 3 and a null name adds "id#3;name#;", and rows follow each
					// other with no separator other than ";".
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Bluetooth.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Bluetooth", e.toString());
		}
	}

	public void showBackupResult() {
		try {
			// 16 means all eight steps succeeded twice over; a single failed write leaves 15 and
			// shows the failure message.
			if (stepsDone == 16) {

				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
				// "lastBackup" keeps the date to the minute plus the full version, while
				// "autoBackup" keeps only the month and year plus the version.
				prefsEditor.putString("lastBackup", sdf.format(date) + " (" + appVersion + ")");
				sdf = new SimpleDateFormat("MM.yyyy");
				prefsEditor.putString("autoBackup", sdf.format(date) + " " + appVersion);
				prefsEditor.commit();

				Toast.makeText(context, getResources().getString(R.string.ActivitySettingsBackup3), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, getResources().getString(R.string.ActivitySettingsBackup4), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.e("Backup Result", e.toString());
		}
	}

	public void writeToFile(String text, String filename) {
		try {
			File backupDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + backupFolder);
			// mkdirs creates any missing parent folders and does nothing if the folder exists.
			backupDir.mkdirs();
			File backupFile = new File(backupDir, filename);
			FileOutputStream out = new FileOutputStream(backupFile);
			OutputStreamWriter ow = new OutputStreamWriter(out);
			try {
				ow.write(text);
				ow.flush();
			} finally {
				// Closing in finally releases the file even when the write throws; stepsDone then
				// stays unchanged, because the exception skips the increment.
				ow.close();
			}
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup WriteToFile ", e.toString());
		}
	}

	public void backupSettings() {
		try {
			backupText = "";
			// The fourteen values are positional and unkeyed, so their order is the file format,
			// and the defaults are written when a key is unset.
			backupText += prefs.getBoolean("UseNotifications", true) + ";";
			backupText += prefs.getBoolean("SmsPopupEnabled", false) + ";";
			backupText += prefs.getString("iconColor", "color_black") + ";";
			backupText += prefs.getBoolean("WidgetTitleEnabled", true) + ";";

			backupText += prefs.getBoolean("AskBeforeProfileActivation", true) + ";";

			backupText += prefs.getInt("NotificationSensitivity", 5) + ";";

			backupText += prefs.getInt("PowerManagementSensitivity", 5) + ";";
			backupText += prefs.getBoolean("PowerManagementLocation", false) + ";";
			backupText += prefs.getBoolean("PowerManagementCell", false) + ";";
			backupText += prefs.getBoolean("PowerManagementWiFi", false) + ";";
			backupText += prefs.getBoolean("PowerManagementBattery", false) + ";";
			backupText += prefs.getBoolean("PowerManagementCalendar", false) + ";";

			backupText += prefs.getString("PrefsNotificationRingtone", "content://settings/system/ringtone") + ";";
			backupText += prefs.getInt("PrefsNotificationVibration", 1) + ";";

			writeToFile(backupText, "Settings.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Settings", e.toString());
		}
	}

	public void backupProfiles() {
		try {
			backupText = "";
			cursor = database.queryAllProfiles();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Profiles.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Profiles", e.toString());
		}
	}

	public void backupChargers() {
		try {
			backupText = "";
			cursor = rulesDb.queryAllChargers();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Chargers.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Chargers", e.toString());
		}
	}

	public void backupBattery() {
		try {
			backupText = "";
			cursor = rulesDb.queryAllBatteries();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Battery.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Baterry", e.toString());
		}
	}

	public void backupTimers() {
		try {
			backupText = "";
			cursor = rulesDb.queryAllTimers();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Timers.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Timers", e.toString());
		}
	}

	public void backupLocations() {
		try {
			backupText = "";
			cursor = rulesDb.queryAllLocations();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Locations.cfg");
			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Locations", e.toString());
		}
	}

	public void backupCalendars() {
		try {
			backupText = "";
			cursor = rulesDb.queryAllCalendars();
			while (cursor.moveToNext()) {
				for (columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
					backupText = backupText + cursor.getColumnName(columnIndex) + "#" + (cursor.isNull(columnIndex) ? "" : cursor.getString(columnIndex)) + ";";
				}
			}
			cursor.close();
			writeToFile(backupText, "Calendars.cfg");

			stepsDone++;
		} catch (Exception e) {
			Log.e("Backup Calendars", e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A backup already started keeps running; a later resume does not start a second one.
		if (thread != null) {
			return;
		}
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		// The locale is switched before any string resource is loaded, so the wait dialog and the
		// toasts use English.
		if (prefs.getBoolean("EnforceEnglish", false) == true) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}

		database = new ProfileDatabase(context);
		rulesDb = new ProfileController(context);
		// Both databases stay open for every step and are closed only after the last one on the
		// screen-off path.
		database.openReadable();
		rulesDb.openReadable();
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionShort = packageInfo.versionName.substring(0, 4);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logger.logError(context, "HiddenDatabaseBackup(onResume)");
			finish();
		}
		try {
			Bundle extraBundle = getIntent().getExtras();
			// Without extras this throws and the folder becomes "Automatic"; type 1 names the
			// folder from the current time in "yyyy.MM.dd HH.mm".
			backupType = extraBundle.getInt("type");
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH.mm");

			if (backupType == 1) {
				backupFolder = "/Handy Profiles/" + sdf.format(date);
			}
		} catch (Exception e) {
			backupFolder = "/Handy Profiles/Automatic";
		}
		// With the screen on, the backup runs on a worker thread behind a progress dialog
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		screenOn = powerManager.isScreenOn();
		if (screenOn) {
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.DialogWait), true);
			// The activity itself is passed in, so the worker uses the same shared fields and open
			// databases.
			thread = new Thread(new BackupRunnable(this));
			thread.start();
		} else {
			// This path runs on the main thread and never calls showBackupResult, so no toast
			// appears and "lastBackup" is not updated.
			backupSettings();
			backupProfiles();
			backupBluetooth();
			backupChargers();
			backupBattery();
			backupTimers();
			backupLocations();
			backupCalendars();
			// Closing comes after all eight steps because each step queries one of these
			// databases.
			database.close();
			rulesDb.closeDatabase();
			finish();
		}
	}
}
