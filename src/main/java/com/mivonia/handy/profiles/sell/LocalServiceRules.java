/*
 * Runs one pass of rule checks each time the service is started, then stops itself. onStartCommand
 * loads the current profile id, its activation source and the waiting profile from shared
 * preferences. It refreshes the time fields, then checks timers, the temporary profile and
 * auto-catch expiry. On minutes divisible by the power sensitivity it also runs the calendar,
 * cell, Wi-Fi and location checks that are enabled in preferences. Timer and cell rules either
 * apply a profile through ProfileManager or, while a calendar, temporary or charger activation is
 * in force, store it as the waiting profile, which is written back as ThenApplyProfile at the end.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Runs as an unbound started service: onBind returns null, and a start that raises no exception
 * ends in stopSelf.
 */
@SuppressLint("SimpleDateFormat")
public class LocalServiceRules extends Service {
	Context context;

	/**
	 * Applies profiles and writes the error log; each check method catches its own exceptions and
	 * reports them here, so one failing check does not stop the checks after it.
	 */
	ProfileManager switcher = new ProfileManager();

	SharedPreferences preferences;
	/**
	 * One editor is shared by all methods, and puts are only queued until some method calls
	 * commit, so edits queued in checkPositionAutoCatch are written by the next commit in the same
	 * pass.
	 */
	SharedPreferences.Editor preferencesEditor;

	ProfileDatabase historyDatabase; // Local database variable
	ProfileController rulesDatabase; // Local database variable

	WifiManager wifiManager;
	TelephonyManager telephonyManager;
	GsmCellLocation gsmCellLocation;

	int currentHour = -1; // Current time - hour
	int currentMinute = -1; // Current time - minute
	/**
	 * Holds currentMinute modulo powerSensitivity; 0 marks the passes that do the calendar, cell,
	 * Wi-Fi and location checks.
	 */
	int minuteRemainder = -1;// For power management only
	int powerSensitivity = 1; // Power management sensitivity

	/**
	 * Loaded from ThenApplyProfile at the start of each pass and saved back at its end, so a value
	 * set by any check survives to later starts.
	 */
	int thenApplyProfileId; // If event ends, there should be profile applied
	int currentProfileId; // Current activated profile ID

	String dayName; // Current day
	String weekParity = ""; // Is actual week even or odd?
	/**
	 * Read from ProfileActivatedBy once per pass; checkTimers, checkTemporaryProfile and
	 * checkCalendars test this copy, while checkGsmCell reads the preference again.
	 */
	String activatedBy; // Contains information about event that activated current profile

	/**
	 * Built as "LAC: <lac>, CID: <cid>" and compared with the currentCell preference to detect a
	 * change of cell.
	 */
	String cellKey; // Current GSM cell
	String savedCellKey; // Current GSM cell which is saved to the memory

	int unusedCount = 0;

	/**
	 * The string fields start empty rather than null, so the equals calls and the savedCellKey
	 * length test do not meet null before the first pass assigns them.
	 */
	public LocalServiceRules() {
		super();
		dayName = "";
		activatedBy = "";
		cellKey = "";
		savedCellKey = "";
	}

	/**
	 * Works only on GSM phones that report a cell location. Builds cellKey, loads the stored cell
	 * into savedCellKey and calls checkGsmCell only when the two differ, so the rules for a cell
	 * run once on entering it, not on every pass.
	 */
	private void checkGsmCellChange() {
		try {
			/*
			 * Check GSM positions
			 */
			if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
				gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
				if (gsmCellLocation != null) {
					savedCellKey = preferences.getString("currentCell", "");
					cellKey = "LAC: " + gsmCellLocation.getLac() + ", CID: " + gsmCellLocation.getCid();
					if (!cellKey.equals(savedCellKey)) {
						checkGsmCell();
					}
				}
			}
		} catch (Exception e) {
			switcher.logError(context, "ServicePernament(CheckGSMCellChange) " + e.toString());
		}

	}

	/**
	 * Depends on cellKey and savedCellKey, which checkGsmCellChange sets just before. First looks
	 * for a rule on the new cell; if none applies and a previous cell is known, asks the rules
	 * store what to do on leaving that cell; finally stores the new cell as currentCell.
	 */
	private void checkGsmCell() {
		try {
			boolean activated = false;

			String profileActivatedBy = preferences.getString("ProfileActivatedBy", "");
			int activeProfileId = preferences.getInt("CurrentProfileId", 0);

			// *** Position information autocatch only at first run ***
			if (preferences.getBoolean("PositionAutoCatchCell", false)) {
				autoCatchPosition(context, cellKey);
			}

			// *** Check position rules ***
			rulesDatabase.openReadable();
			// Column 0 is the rule's profile id and column 1 the rule id; a profile id of 0 counts
			// as no match.
			Cursor curs = rulesDatabase.queryLocationsByPositionType3(cellKey);
			if (curs.moveToFirst() && curs.getInt(0) != 0) {
				// A cell rule does not override a calendar, temporary or charger profile, so its
				// profile becomes the waiting profile instead.
				if (!(profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy
						.equals("Charger"))) {
					if (curs.getInt(0) != activeProfileId) {
						switcher.applyProfile(context, curs.getInt(0), "Location", curs.getInt(1), true, false, true);
						activated = true;
					} else {
						// The target profile is already active, so only its attribution moves to
						// this location rule; the commit at the end of this method writes it.
						preferencesEditor.putString("ProfileActivatedBy", "Location");
						preferencesEditor.putInt("ProfileActivatedByRuleId", curs.getInt(1));
						activated = true;
					}
				} else {
					thenApplyProfileId = curs.getInt(0);
					activated = true;
				}
			}

			// Reached when the new cell had no usable rule; an empty savedCellKey means no earlier
			// cell was stored, so there is no cell to leave.
			if (activated == false && savedCellKey.length() > 0) {
				curs.close();
				// In this result, column 0 is a result type, column 1 a profile id and column 2 a
				// rule id.
				curs = rulesDatabase.queryWhatNextByPositionType3(savedCellKey);
				if (curs.moveToFirst()) {
					// Result types 1 and 2 are handled the same way, except that under a calendar,
					// temporary or charger profile type 1 (its column 1 is 0) keeps the waiting
					// profile; any other value leaves the profile unchanged.
					if (curs.getInt(0) == 1) {
						if (!(profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy
								.equals("Charger"))) {
							if ((curs.getInt(1)) != activeProfileId) {
								switcher.applyProfile(context, curs.getInt(1), "Location", curs.getInt(2), true, false,
										true);
							} else {
								preferencesEditor.putString("ProfileActivatedBy", "Location");
								preferencesEditor.putInt("ProfileActivatedByRuleId", curs.getInt(2));
							}
						} else {
							// the waiting profile stays waiting
							thenApplyProfileId = thenApplyProfileId;
						}
					} else if (curs.getInt(0) == 2) {
						if (!(profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy
								.equals("Charger"))) {
							if ((curs.getInt(1)) != activeProfileId) {
								switcher.applyProfile(context, curs.getInt(1), "Location", curs.getInt(2), true, false,
										true);
							} else {
								preferencesEditor.putString("ProfileActivatedBy", "Location");
								preferencesEditor.putInt("ProfileActivatedByRuleId", curs.getInt(2));
							}
						} else {
							thenApplyProfileId = curs.getInt(1);
						}
					}
				}
			}
			curs.close();
			rulesDatabase.closeDatabase();

			// Position change. Set current GSM location as a saved location.
			preferencesEditor.putString("currentCell", cellKey);
			// Commits every edit queued above, including attribution; onStartCommand stores the
			// waiting profile (thenApplyProfileId) as ThenApplyProfile.
			preferencesEditor.commit();
		} catch (Exception e) {
			switcher.logError(context, "ServicePernament(CheckGSM) " + e.toString());
		}
	}

	/**
	 * Fills currentHour (0 to 23), currentMinute (0 to 59), dayName and weekParity, which
	 * checkTimers passes to its query, so it must run first in each pass. If it throws, the fields
	 * keep their earlier values.
	 */
	public void updateTimeFields() {
		try {
			// *** Time ***
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH"); // hour
			currentHour = Integer.parseInt(dateFormat.format(now));

			dateFormat = new SimpleDateFormat("mm"); // minute
			currentMinute = Integer.parseInt(dateFormat.format(now));

			Calendar cal = Calendar.getInstance();
			// With a minimal first week of one day, week 1 is the week that contains January 1.
			cal.setMinimalDaysInFirstWeek(1);
			int dayNumber = cal.get(Calendar.DAY_OF_WEEK);
			int weekNumber = cal.get(Calendar.WEEK_OF_YEAR);
			// Parity uses the week number plus one: week 5 becomes 6 and gives "even", while week
			// 6 becomes 7 and gives "odd".
			weekNumber++;
			// 1 - sunday
			// 2 - monday
			// 3 - tuesday
			if (dayNumber == Calendar.MONDAY) {
				dayName = "day1";
			} else if (dayNumber == Calendar.TUESDAY) {
				dayName = "day2";
			} else if (dayNumber == Calendar.WEDNESDAY) {
				dayName = "day3";
			} else if (dayNumber == Calendar.THURSDAY) {
				dayName = "day4";
			} else if (dayNumber == Calendar.FRIDAY) {
				dayName = "day5";
			} else if (dayNumber == Calendar.SATURDAY) {
				dayName = "day6";
			} else if (dayNumber == Calendar.SUNDAY) {
				dayName = "day7";
			}
			if ((weekNumber % 2) == 0) {
				weekParity = "even";
			} else {
				weekParity = "odd";
			}
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(Time)" + e.toString());
		}
	}

	/**
	 * Adds the given cell as a type 3 location when no such row exists, or else updates the stored
	 * address of the existing row when an address is known. Opens and closes the rules store
	 * itself.
	 */
	public void autoCatchPosition(Context context, String actualPosition) {
		try {
			// *** Position information autocatch only at first run ***
			int newId = 0;
			rulesDatabase.openWritable();
			// Matches rows whose position equals actualPosition exactly and whose positionType is
			// 3.
			Cursor curs = rulesDatabase.queryLocations(new String[] { "_id" }, "position='" + actualPosition
					+ "' and positionType='3'", null);
			if (!curs.moveToNext()) {
				curs.close();
				curs = rulesDatabase.queryLocationIds();
				if (curs.moveToLast()) {
					newId = curs.getInt(0);
				}
				// The new id is one more than the larger of the last returned id and
				// LastLocationId. For example, last id 7 with LastLocationId 4 gives 8, and an
				// empty table with the default of 1 gives 2.
				int lastLocationId = preferences.getInt("LastLocationId", 1);
				if (newId > lastLocationId) {
					newId++;
				} else {
					newId = lastLocationId + 1;
				}
				// The counter is committed before the insert, so the id is used up even if the
				// insert then fails.
				preferencesEditor.putInt("LastLocationId", newId);
				preferencesEditor.commit();
				rulesDatabase.insertLocation(newId, actualPosition, 3, preferences.getString("currentAddress", ""));
			} else if ((preferences.getString("currentAddress", "")).length() > 0) {
				rulesDatabase.updateLocationValue(curs.getInt(0), "address",
						preferences.getString("currentAddress", ""));
			}

			curs.close();
			rulesDatabase.closeDatabase();
		} catch (Exception e) {
			switcher.logError(context, "ServicePernament(AutoCatch) " + e.toString());
		}
	}

	/**
	 * Looks up a timer rule for the current hour, minute, day name and week parity; column 0 is
	 * the profile id (0 means none) and column 1 the rule id. Under a temporary, calendar or
	 * charger activation, the timer's profile only becomes the waiting profile.
	 */
	public void checkTimers() {
		try {
			// *** Check timers ***
			rulesDatabase.openReadable();

			Cursor myCursor = rulesDatabase.queryTimersByTime(currentHour, currentMinute, dayName, weekParity);
			if (myCursor.moveToFirst()) {
				if (myCursor.getInt(0) != 0) {
					if (activatedBy.equals("Temporary") || activatedBy.equals("Calendar")
							|| activatedBy.equals("Charger")) {
						thenApplyProfileId = myCursor.getInt(0);
					} else {
						switcher.applyProfile(context, myCursor.getInt(0), "Timer", myCursor.getInt(1), true, false,
								true);
					}
				}
			}
			myCursor.close();
			rulesDatabase.closeDatabase();
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(Timers)" + e.toString());
		}
	}

	/**
	 * Ends a temporary profile once TemporaryEndms lies in the past. A positive
	 * ThenApplyProfileFix takes precedence over the waiting profile, and either one is applied
	 * with source Timer and rule id 0.
	 */
	public void checkTemporaryProfile() {
		try {
			// *** Check temporary profile ***
			if (activatedBy.equals("Temporary")) {
				if (preferences.getLong("TemporaryEndms", System.currentTimeMillis()) < System.currentTimeMillis()) {
					if (preferences.getInt("ThenApplyProfileFix", -1) > 0) {
						switcher.applyProfile(context, preferences.getInt("ThenApplyProfileFix", -1), "Timer", 0, true,
								false, true);
					} else {
						switcher.applyProfile(context, thenApplyProfileId, "Timer", 0, true, false, true);
					}
				}
			}
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(Temporary)" + e.toString());
		}
	}

	/**
	 * Turns off both cell and Wi-Fi auto catch once PositionAutoCatchEndms has passed; a missing
	 * end time reads as 0 and so counts as expired.
	 */
	public void checkPositionAutoCatch() {
		try {
			// *** Check position and wifi auto catch ***
			if (preferences.getBoolean("PositionAutoCatchCell", false)
					|| preferences.getBoolean("PositionAutoCatchWiFi", false)) {
				if (preferences.getLong("PositionAutoCatchEndms", 0) < System.currentTimeMillis()) {
					preferencesEditor.putBoolean("PositionAutoCatchCell", false);
					preferencesEditor.putBoolean("PositionAutoCatchWiFi", false);
				}
			}
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(PositionAutoCatch)" + e.toString());
		}
	}

	/**
	 * Keeps the first 100 ids in the order queryHistoryIds returns them and deletes the rest. With
	 * 103 rows, the counter reaches 0 on row 100 and goes negative on rows 101 to 103, which are
	 * deleted.
	 */
	public void cleanHistory() {
		try {
			// Keep only 100 records

			historyDatabase.openWritable();
			Cursor curs = historyDatabase.queryHistoryIds();
			int maxCount = 100;
			while (curs.moveToNext()) {
				maxCount = maxCount - 1;
				if (maxCount < 0) {
					historyDatabase.deleteHistory(curs.getInt(0));
				}
			}
			curs.close();

			historyDatabase.close();
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(CleanHistoryDatabase)" + e.toString());
		}
	}

	/**
	 * Skipped while a temporary profile is active. Walks the enabled calendar rules and stops at
	 * the first one whose keyword occurs in the title or location of an event in progress; before
	 * switching to that rule's profile, the current profile is saved as the waiting one. If no
	 * rule matched and a calendar rule set the current profile, the waiting profile is restored
	 * and cleared.
	 */
	public void checkCalendars() {
		try {
			boolean activated = false;

			// *** Check calendar events ***
			// Only if current profile was not activated by temporary profile
			if (!activatedBy.equals("Temporary")) {
				Uri.Builder builder = Uri.parse("content://com.android.calendar/instances/when").buildUpon();

				long now = (new Date()).getTime();

				// The instance range begins and ends at now, so only events that span this moment
				// are returned.
				ContentUris.appendId(builder, now);
				ContentUris.appendId(builder, now);

				rulesDatabase.openReadable();

				Cursor curs = rulesDatabase.queryCalendars(new String[] { "_id,keyword,profile" }, "enabled='1'", null);
				while (curs.moveToNext() && activated == false) {
					String keyword = curs.getString(1);
					String calendarFilter = "title LIKE ?";
					String locationFilter = "eventLocation LIKE ?";
					// The keyword is wrapped in % so it matches anywhere in the text; for example,
					// keyword exam matches the title Final exam.
					String keywordPattern = "%" + keyword + "%";
					Cursor eventCursor = getContentResolver().query(builder.build(), new String[] { "title" },
							calendarFilter + " or " + locationFilter, new String[] { keywordPattern, keywordPattern },
							"startDay ASC, startMinute ASC");

					// Any returned row counts as a match; the event's own fields are not read.
					if (eventCursor.moveToLast()) {
						if (preferences.getInt("CurrentProfileId", 0) != curs.getInt(2)) {
							thenApplyProfileId = preferences.getInt("CurrentProfileId", 0);
							switcher.applyProfile(context, curs.getInt(2), "Calendar", curs.getInt(0), true, false,
									true);
						}

						activated = true;
					}
					eventCursor.close();
				}
				// A waiting id of 0 is treated as having nothing to return to, so the calendar
				// profile then stays.
				if (activated == false && activatedBy.equals("Calendar") && thenApplyProfileId != 0) {
					switcher.applyProfile(context, thenApplyProfileId, "CalendarOff",
							preferences.getInt("ProfileActivatedByRuleId", 0), true, false, true);
					// Cleared so the restore happens once; the end of onStartCommand then saves 0
					// as ThenApplyProfile.
					thenApplyProfileId = 0;
				}
				curs.close();
				rulesDatabase.closeDatabase();
			}
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(Calendars)" + e.toString());
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Sets up preferences, the editor, the Wi-Fi and telephony managers and both stores once per
	 * service instance; the checks rely on these being set.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		context = this;

		// Connect to shared preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		// Get wifi manager
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		historyDatabase = new ProfileDatabase(context);
		rulesDatabase = new ProfileController(context);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		try {
			// *** Apply profile to service variables ***
			currentProfileId = preferences.getInt("CurrentProfileId", -1);
			thenApplyProfileId = preferences.getInt("ThenApplyProfile", -1);
			activatedBy = preferences.getString("ProfileActivatedBy", "");

			updateTimeFields();
			// The timer function uses the time fields,
			// so this part has to be after updateTimeFields
			checkTimers();

			// Check temporary profile
			checkTemporaryProfile();

			// *** Check position and wifi auto catch ***
			checkPositionAutoCatch();

			// For power management:
			powerSensitivity = preferences.getInt("PowerManagementSensitivity", 5);
			// This is the minute modulo the sensitivity: minute 37 with sensitivity 5 gives 37 -
			// 35 = 2 and skips the block, while minute 35 gives 0 and runs it. A sensitivity of 0
			// throws ArithmeticException, which jumps to the catch below, so ThenApplyProfile is
			// not saved and stopSelf is not called.
			minuteRemainder = currentMinute - ((currentMinute / powerSensitivity) * powerSensitivity);
			if (minuteRemainder == 0) {
				// ** Check calendars
				if (preferences.getBoolean("PowerManagementCalendar", false)) {
					checkCalendars();
				}

				// Check GSM positions
				if (preferences.getBoolean("PowerManagementCell", false)) {
					checkGsmCellChange();
				}

				// Check Wi-Fi
				if (preferences.getBoolean("PowerManagementWiFi", false)) {
					// ReceiverWifiOn is committed at once, before the scan is requested.
					if (wifiManager.isWifiEnabled()) {
						preferencesEditor.putBoolean("ReceiverWifiOn", true);
						preferencesEditor.commit();
						wifiManager.startScan();
					}
				}

				// Check LocalServiceLocation
				if (preferences.getBoolean("PowerManagementLocation", false)) {
					// Starts LocalServiceLocation as a separate service; this pass does not wait
					// for it.
					Intent i = new Intent(context, LocalServiceLocation.class);
					context.startService(i);
				}

				// Minute 0 always leaves remainder 0 for a positive sensitivity, so this runs on
				// any pass started at 00:00.
				if (currentHour == 0 && currentMinute == 0) {
					// Clean history
					cleanHistory();

					switcher.runBackup(context);
				}
			}

			// Saves the waiting profile chosen by any check in this pass; the commit also writes
			// edits that the checks only queued.
			preferencesEditor.putInt("ThenApplyProfile", thenApplyProfileId);
			preferencesEditor.commit();
			stopSelf();
		} catch (Exception e) {
			switcher.logError(context, "ServiceEveryMinute(onStart)" + e.toString());
		}

		// If the process is killed, the service is not restarted until something starts it again.
		return START_NOT_STICKY;
	}
}
