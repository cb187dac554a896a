/*
 * Runs the app's main screen: a tab bar, a scrolling area of rows and a bottom bar, filled for
 * whichever tab the title field names (profiles with a timed fast switch, Bluetooth, chargers and
 * battery, timers, locations, calendars, preferences). Each tab builder clears the containers,
 * queries profileDb or ruleDb, inflates one row per record and attaches listener objects that call
 * back into the public methods here to open dialogs, save and reload. onCreate loads prefs,
 * databases and theme, then checkLicense runs initActivity, which draws the tab bar before the
 * tab. The title, busy and backPressEnabled fields steer context menus, the Menu and Back keys and
 * whether onPause finishes the activity.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.android.vending.billing.IInAppBillingService;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppressions cover the SimpleDateFormat instances built without a Locale in
 * updateEndTime and showNewTimerDialog, and repeated view ids looked up in different inflated
 * rows.
 */
@SuppressLint({"SimpleDateFormat", "CutPasteId"})
public class LocalActivities extends Activity {
	// common
	ProfileManager profileManager = new ProfileManager();
	// Assigned to this activity in onCreate before anything else reads it; every dialog, database
	// helper, toast and ProfileManager call in this class goes through it.
	Context context;
	// Only its whiteIcons array is read, indexed by each profile's stored icon number in
	// showFastSwitch.
	Profile iconResources = new Profile();
	// Name of the tab on screen: FastSwitch, Bluetooth, Chargers, Timers, Locations, Calendars or
	// Preferences. Each tab builder sets it first, and drawMenuBar, onCreateContextMenu,
	// onContextItemSelected, onKeyDown and onPause all branch on it, so a new tab needs a matching
	// branch in each of them.
	String title;
	// True while a bottom menu opened by the Menu key, or the location info bar, is on screen;
	// Back then closes that menu instead of finishing. Every tab builder resets it to false.
	boolean busy = false;
	// Scratch text for labels and dialog contents; the methods that build with it set or clear it
	// first.
	String displayText = "";
	// Set by onCreateContextMenu on the Chargers tab: 1 for a charger row, 2 for a battery row.
	// onContextItemSelected reads it to choose between the charger and the battery actions for the
	// same action digit.
	int displayMode = 1;
	int lastSelectedId = -1;
	// Profile id of the charger rule last read by showChargerRuleSettings; it keeps the previous
	// value when the rule is not found.
	int chargerProfileId = 0;
	// Hour and minute of the timer being edited, or of the last timer row drawn by refreshTimers.
	int hour = 0;
	int minute = 0;
	// Charger rule time window, written by the charger dialogs and overwritten row by row in
	// loadChargerRules, so after a list rebuild these hold the last row's values until a dialog
	// sets them again.
	int startHour = 0;
	int startMinute = 0;
	int endHour = 0;
	int endMinute = 0;
	// Day flags, 1 for on and 0 for off, for the seven weekdays; shared by the timer and charger
	// lists and dialogs.
	int day1Enabled = 0;
	int day2Enabled = 0;
	int day3Enabled = 0;
	int day4Enabled = 0;
	int day5Enabled = 0;
	int day6Enabled = 0;
	int day7Enabled = 0;
	// Odd-week and even-week flags, 1 for on and 0 for off, used like the day flags.
	int oddWeekEnabled = 0;
	int evenWeekEnabled = 0;
	// Minutes until the fast switch. initActivity reads it from prefs with a default of 60 and
	// onPause writes it back.
	int fastSwitchStep = 0;
	// Maximum of the fast switch seek bar. Because progress is fastSwitchStep/10, a maximum of 60
	// covers steps up to 600.
	int defaultStep = 60;
	// Minutes from now to the rounded end time, set by updateEndTime and printed in every spinner
	// label.
	int minutesLeft = 0;
	int pendingState = 0;
	int profileCount = 0;
	int pendingIndex = 0;
	int batteryLevel = 0;
	// End time as H:MM; inside updateEndTime it first holds the raw HH and mm strings read from
	// the clock.
	String endTimeText = "";
	// Minutes since midnight plus the delay, before rounding to five minutes.
	int endMinutes = 0;
	// Wall-clock end time in milliseconds computed by updateEndTime.
	long endTimeMillis = 0;
	// End hour after rounding; updateEndTime first loads the current hour into it.
	int hourOfDay = 0;
	// End minute after rounding; updateEndTime first loads the current minute into it.
	int minuteOfHour = 0;
	boolean colorApplied = false;
	boolean resultPending = true;
	// When true, onPause may finish the activity. Methods that launch another screen of the app
	// set it false so the activity survives being covered.
	boolean backPressEnabled = true;
	// Read from the system airplane-mode setting by the location methods; while it is on, stored
	// position and cell lines are left out.
	boolean airplaneModeOn = false;
	// Stored latitude and longitude text, copied from prefs by the location methods.
	String currentLatLon = "";
	// Stored address text, copied from prefs by the location methods.
	String address = "";
	// Stored cell text, copied from prefs by the location methods.
	String cellInfo = "";
	// Screen height in pixels measured in initActivity; onPause compares it with lastScreenHeight
	// to decide whether to finish.
	int screenHeight = 0;
	int pendingCount = 0;
	// For In App Purchases
	private int requestCode = 1001;
	// Random string passed as the last argument of getBuyIntent, the billing API's developer
	// payload slot.
	private String payloadId = UUID.randomUUID().toString();
	// Starts as a random UUID, but startPurchase and restorePurchaseState replace it with the
	// package name, where it serves as the product id compared with each purchase's productId.
	private String developerPayload = UUID.randomUUID().toString();
	// Product type passed to the billing getPurchases and getBuyIntent calls.
	private String inAppProductType = "inapp";
	// Billing connection bound in onResume and unbound in onPause; it receives this activity so it
	// can hand the service back.
	private ServiceConnection billingConnection = new ActivityServiceConnection(this);
	// Default shared preferences, loaded in onCreate.
	SharedPreferences prefs;
	// One editor kept for the activity's life; every write in this class is followed by commit(),
	// which writes synchronously.
	SharedPreferences.Editor prefsEditor;
	// Holds the Wi-Fi networks listed in the location info bar and dialog; opened read-only and
	// closed in the same method.
	WifiDatabase wifiDb;
	// Used to check whether Wi-Fi is on before Wi-Fi location data is shown or offered.
	WifiManager wifiManager;
	// Profile table access; each method opens it, reads or writes, then closes it.
	ProfileDatabase profileDb;
	// Rule tables for timers, chargers, batteries, locations, calendars and Bluetooth; opened and
	// closed per method like profileDb.
	ProfileController ruleDb;
	// ui elements
	View rowView, dividerRow, colorView, bottomMenu;
	// The three areas of activity_default: rootGroup holds the tab bar, contentContainer the tab's
	// rows, bottomContainer the bottom bar or menu.
	ViewGroup rootGroup, bottomContainer, contentContainer;
	// Scratch TextView reused for nearly every view lookup.
	TextView textView;
	ImageView icon;
	// colorName is the theme key from the iconColor preference; appVersion and appName come from
	// PackageInfo in onCreate.
	String colorName, appVersion, appName;
	// Reused by initActivity and onPause to measure the screen.
	DisplayMetrics displayMetrics = new DisplayMetrics();
	SeekBar seekBar;
	Date currentDate;
	SimpleDateFormat dateFormat;
	// Billing service interface called by restorePurchaseState and startPurchase; a null value
	// throws inside their try blocks and is swallowed.
	IInAppBillingService adsHelper;
	// Set in populatePreferences when a lastBackup string is stored.
	boolean backupExists;
	int rowCount = 0;
	int selectedIndex = 0;
	View headerView;
	View dialogView;
	// Height recorded at the end of each onPause; 0 before the first pause.
	int lastScreenHeight=0;
	String label;
	ViewGroup contentGroup;
	ViewGroup listGroup;
	String statusText;
	boolean initialized;
	boolean refreshing = false;
	String lastMessage = "";
	long lastTime = 0L;
	int ruleCount = 0;
	boolean wifiChanged = false;
	boolean firstStart = true;
	boolean restoring = false;
	String selectedValue;
	ViewGroup parentGroup;
	boolean stateFlag;
	String currentName = "";
	int mode = 1;
	int selectedPosition = -1;
	String firstLabel = "";
	String secondLabel = "";
	String thirdLabel = "";
	int timerLastSelectedId = -1;

	// opens the license screen when a check is due and the app is not licensed
	private void checkLicense() {
		// Both branches record the check through updateLicenseCheck, but only the else branch goes
		// on to initActivity, so an unlicensed launch with a check due never builds the tabs. An
		// exception escaping either branch, initActivity included, ends the activity.
		try {
			if (StartupHelper.isLicenseCheckDue(context) && !StartupHelper.isLicensed(context)) {
				StartupHelper.updateLicenseCheck(context);
				Intent intent = new Intent();
				intent.setClass(context, SharedActivityLicense.class);
				intent.setAction(SharedActivityLicense.class.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// finish() removes this screen, so leaving the license screen does not return to
				// the tabs.
				finish();
			} else {
				StartupHelper.updateLicenseCheck(context);
				initActivity();
			}
		} catch (Exception e) {
			finish();
		}
	}

	// Called once from checkLicense after onCreate. If the current profile carries an
	// ApplyProfileAfterEdit flag, it clears the flag and applies that profile and builds no tab in
	// that pass; otherwise it measures the screen, picks the tab, handles first-run and
	// new-version setup, draws the tab bar and fills the tab. The accessibility check at the end
	// runs on both paths.
	private void initActivity() {
		// The flag key ends in the current profile id, so profile 3 uses ApplyProfileAfterEdit3; a
		// missing CurrentProfileId reads as 0.
		if (prefs.getBoolean("ApplyProfileAfterEdit" + prefs.getInt("CurrentProfileId", 0), false)) {
			// apply the edited profile once
			prefsEditor.putBoolean("ApplyProfileAfterEdit" + prefs.getInt("CurrentProfileId", 0), false);
			// commit writes synchronously, so the cleared flag is on disk before applyProfile
			// runs.
			prefsEditor.commit();
			// The current profile is applied with the Manual label and the id of the rule that
			// last activated a profile, as stored in prefs.
			profileManager.applyProfile(context, prefs.getInt("CurrentProfileId", 0), "Manual",
					prefs.getInt("ProfileActivatedByRuleId", 0), false, true, false);
		} else {
			displayMetrics = new DisplayMetrics();
			// screenHeight stays 0 on the other path, which matters for the first onPause
			// comparison.
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// screenHeight holds the screen height in pixels.
			screenHeight = displayMetrics.heightPixels;
			backPressEnabled = true;
			busy = false;
			// 60 is the default before onPause has ever stored a step.
			fastSwitchStep = prefs.getInt("fastSwitchStep", 60);

			// Menu item selected
			try {
				// getExtras() returns null when the launching intent has no extras; the getString
				// below then throws and the catch falls back to the stored menu.
				Bundle extras = getIntent().getExtras();
				// A stored ContextMenu of Preferences or ProfilesKeep wins over the intent;
				// otherwise the intent's ContextMenu extra picks the tab. The two reads use
				// different defaults, Profiles and FastSwitch, so with no stored key neither test
				// matches and the intent decides.
				if (prefs.getString("ContextMenu", "Profiles").equals("Preferences")
						|| prefs.getString("ContextMenu", "FastSwitch").equals("ProfilesKeep")) {
					title = prefs.getString("ContextMenu", "FastSwitch");
				} else {
					title = extras.getString("ContextMenu");
				}
			} catch (Exception e) {
				title = prefs.getString("ContextMenu", "FastSwitch");
			}

			// The key includes the installed versionName, so each new version shows the changelog
			// once; it is skipped until default profiles exist, so a fresh install does not see
			// it.
			if (prefs.getBoolean("NewVersionDialog" + appVersion, true) == true
					&& prefs.getBoolean("CreatedDefaultProfiles", false) == true) {
				prefsEditor.putBoolean("NewVersionDialog" + appVersion, false);
				prefsEditor.commit();
				SharedDialogs.showChangelogDialog(context);
			}
			// First run: the changelog flag for this version is marked seen, the default profiles
			// and timers are created, and licensed installs are offered a restore.
			if (prefs.getBoolean("CreatedDefaultProfiles", false) == false) {
				prefsEditor.putBoolean("NewVersionDialog" + appVersion, false);
				prefsEditor.putBoolean("CreatedDefaultProfiles", true);
				prefsEditor.commit();
				createDefaultProfiles();
				if (StartupHelper.isLicensed(context) == true) {
					showRestoreDialog();
				}
			}

			// Old history rows are trimmed on every start before any tab is drawn.
			ProfileManager.trimHistory(context);

			// Must follow the title choice above, because drawMenuBar highlights the tab icon
			// matching title.
			drawMenuBar();

			// show current menu
			if (title.equals("FastSwitch")) {
				// Each branch sets title again inside its builder, so the tab bar and the content
				// agree.
				showFastSwitch();
			} else if (title.equals("Bluetooth")) {
				showBluetoothRules();
			} else if (title.equals("Chargers")) {
				loadChargerRules();
			} else if (title.equals("Timers")) {
				refreshTimers();
			} else if (title.equals("Locations")) {
				loadLocations();
			} else if (title.equals("Calendars")) {
				rebuildCalendarList();
			} else if (title.equals("Preferences")) {
				populatePreferences();
			} else {
				// fastswitch will be shown if no other menu is selected
				showFastSwitch();
			}
		}

		// check if the accessibility service is needed for notifications
		if (prefs.getBoolean("NotifyWhatsApp", false) || prefs.getBoolean("NotifyAndroidMail", false)
				|| prefs.getBoolean("NotifyFaceBookMessenger", false)
				|| prefs.getBoolean("NotifyImoMessenger", false) || prefs.getBoolean("NotifyGoogleCalendar", false)
				|| prefs.getBoolean("NotifyGoogleMail", false)
				|| prefs.getBoolean("NotifyGoogleTalk", false) || prefs.getBoolean("NotifyMissedCall", false)
				|| prefs.getBoolean("NotifyUnreadSms", false)) {
			// Any one of the nine notification options being on is enough to check that the
			// accessibility service is enabled.
			checkAccessibilityServices();
		}
	}

	// Reads the secure setting that lists enabled accessibility services. If this package's name
	// is not in it, a confirm dialog is shown whose OK button goes to
	// OpenAccessibilitySettingsClickListener; when the name is found nothing is shown. Errors are
	// logged, not shown.
	private void checkAccessibilityServices() {
		try {
			// Looks up this app's own package; a lookup failure lands in the catch and is logged.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			boolean accessibilityEnabled = false;
			String enabledServices = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			// The package name is matched as a substring of the enabled services setting, which
			// is null until a service has been enabled.
			if (enabledServices != null && enabledServices.contains(info.packageName)) {
				accessibilityEnabled = true;
			} else {
				accessibilityEnabled = false;
			}
			// Both outcomes of the match above pass through this single test.
			if (accessibilityEnabled == false) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_confirm);
				// The dialog is shown before its texts are filled; the views exist once
				// setContentView has run, so order between show and setText does not matter here.
				dialog.show();
				textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogTitle);
				textView.setText(getResources()
						.getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogTitle));
				textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				// The dialog text is two string resources joined by a space.
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogText)
						+ " "
						+ getResources()
								.getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogApps));
				Button b = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonCancel);
				b.setOnClickListener(new DismissDialogClickListener(this, dialog));
				b = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonOk);
				b.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogSetting));
				// The OK button's label is replaced with the settings string before its listener
				// is attached.
				b.setOnClickListener(new OpenAccessibilitySettingsClickListener(this, dialog));
			}
		} catch (Exception e) {
			// Logged under the CheckServiceAccessibility prefix so errors from this check can be
			// told apart.
			profileManager.logError(context, "CheckServiceAccessibility: " + e.toString());
		}
	}

	// creates fastswitch list in vertical layout
	final void showFastSwitch() {
		// Rebuilds the profile list from scratch, highlighting the current profile, then adds the
		// fast switch bottom bar; with no profiles it shows help text and no bottom bar. Errors
		// appear as a long toast.
		try {
			// History is trimmed on every rebuild, since many actions (move, copy, delete,
			// purchase) return here.
			ProfileManager.trimHistory(context);
			// Sets the tab so context menus and keys treat these rows as profiles.
			title = "FastSwitch";
			busy = false;
			// Old rows are removed first; without this each refresh would append a second copy of
			// the list.
			contentContainer.removeAllViews();
			profileDb.openReadable();
			String name = "";
			// Columns are read by position: 0 id, 1 name, 2 icon number.
			Cursor mCursor = profileDb.queryProfileList();
			// profileCount is read later by buildProfilesMenu, which limits unlicensed users below
			// two profiles, and by populateProfileSpinner, which sizes its item array as
			// profileCount + 1.
			profileCount = mCursor.getCount();
			if (mCursor.moveToFirst()) {
				do {
					// The profile id becomes the row's view id below, which the context menu
					// encodes into its item ids.
					int item_Id = mCursor.getInt(0);
					name = mCursor.getString(1);
					int iconId = mCursor.getInt(2);
					rowView = LayoutInflater.from(getBaseContext()).inflate(
							com.mivonia.handy.profiles.sell.R.layout.layout_inflater_switch_middle, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv1);
					textView.setText(name);
					ImageView profileIcon = (ImageView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.ProfileIcon);
					ImageView temporaryIcon = (ImageView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.menuTemporary);

					// The stored icon number indexes whiteIcons; an index out of range throws, and
					// the catch shows the error with the rows built so far left on screen.
					profileIcon.setImageResource(iconResources.whiteIcons[iconId]);
					// Only the profile whose id equals CurrentProfileId gets the theme color; all
					// others are tinted white2.
					if (prefs.getInt("CurrentProfileId", 0) == item_Id) {
						// The theme chain used throughout this class: red, blue, purple, green and
						// orange map to their colors; color_black maps to red only before
						// Honeycomb, and on later versions it falls through to the blue default.
						if (colorName.equals("color_red")) {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else if (colorName.equals("color_blue")) {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						} else if (colorName.equals("color_purple")) {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
						} else if (colorName.equals("color_green")) {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
						} else if (colorName.equals("color_orange")) {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
						} else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else {
							profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						}
						// The temporary-switch icon of the current profile gets the same theme
						// tint.
						if (colorName.equals("color_red")) {
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else if (colorName.equals("color_blue")) {
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						} else if (colorName.equals("color_purple")) {
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
						} else if (colorName.equals("color_green")) {
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
						} else if (colorName.equals("color_orange")) {
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
						} else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else {
							// blue
							temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						}
						// The current profile's name is white, brighter than the white2 used for
						// the others.
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white));
					} else {
						profileIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
						temporaryIcon.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					}
					// The view id carries the profile id, so onCreateContextMenu and
					// onContextItemSelected can recover which profile was long-pressed.
					rowView.setId(item_Id);
					registerForContextMenu(rowView);
					icon = (ImageView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.ProfileIcon);
					// A tap on the profile icon and a tap on the temporary icon go to separate
					// listeners, both given the profile id.
					profileIcon.setOnClickListener(new FastSwitchClickListener(this, item_Id));
					temporaryIcon.setOnClickListener(new TemporaryFastSwitchListener(this, item_Id));
				} while (mCursor.moveToNext());
				// The bottom bar is added only when at least one profile exists, since its spinner
				// lists the profiles.
				showBottomMenu();
			} else {
				// no profiles: show info and help texts
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_medium, null);
				// With no profiles, three headings each followed by a smaller text explain
				// profiles and usage.
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityInfo1));
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityProfilesInfo) + "\n");
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_medium, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help1));
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help2) + "\n");
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_medium, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help3));
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help4) + "\n\n");
			}
			// The cursor and database are closed only after the whole list and bottom bar are
			// built.
			mCursor.close();
			profileDb.close();
		} catch (Exception e) {
			Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	// creates bottom menu for fastswitch
	final void showBottomMenu() {
		// Rebuilds the fast switch bottom bar: an optional full-version banner, a spacer and line,
		// then the themed switch panel with its seek bar and profile spinner.
		try {
			busy = false;
			// Cleared first so repeated calls, for example from the Back key, do not stack bars.
			bottomContainer.removeAllViews();
			// The full-version banner appears only for unlicensed installs; tapping it goes to
			// ResetAndRefreshAltListener.
			if (!StartupHelper.isLicensed(context)) {
				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				bottomContainer.addView(bottomMenu);
				textView = (TextView) bottomMenu.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.FullVersion) + "\n");
				textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
				bottomMenu.setOnClickListener(new ResetAndRefreshAltListener(this));
			}
			bottomMenu = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.line_space, null);
			bottomContainer.addView(bottomMenu);
			bottomMenu = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.line_grey_2, null);
			bottomContainer.addView(bottomMenu);
			// bottomMenu ends up pointing at the switch panel, which initSeekBar and
			// populateProfileSpinner search for their views.
			bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
					com.mivonia.handy.profiles.sell.R.layout.layout_inflater_switch_bottom, null);
			bottomContainer.addView(bottomMenu);
			if (colorName.equals("color_red")) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_red_repeat));
			} else if (colorName.equals("color_blue")) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_blue_repeat));
			} else if (colorName.equals("color_purple")) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_purple_repeat));
			} else if (colorName.equals("color_green")) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_green_repeat));
			} else if (colorName.equals("color_orange")) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_orange_repeat));
			} else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_red_repeat));
			} else {
				// default blue color
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_blue_repeat));
			}
			// textView is pointed at the panel's text view before the end time is computed.
			textView = (TextView) bottomMenu.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			// Computes endTimeText and minutesLeft from fastSwitchStep; those values appear in
			// every spinner label.
			updateEndTime(fastSwitchStep);
			// Must run after the switch panel is inflated, since the seek bar is looked up inside
			// bottomMenu.
			initSeekBar();
			// Builds the spinner from the end time and minutes just computed.
			populateProfileSpinner();
		} catch (Exception e) {
			profileManager.logError(context, "Activities(BottomMenu)" + e.toString());
		}
	}

	// Adds a rule row for each paired device not yet stored, then lists every stored Bluetooth
	// rule with its enabled box and the profile names used on connect and disconnect. Without an
	// adapter, with Bluetooth off or with nothing paired, it shows one explanatory line instead.
	final void showBluetoothRules() {
		try {
			// Becomes 1 only when at least one bonded device was found, so the listing runs only
			// then.
			int paired = 0;
			title = "Bluetooth";
			busy = false;
			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();
			BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
			// getDefaultAdapter() returns null on devices without Bluetooth.
			if (mAdapter != null) {
				if (mAdapter.isEnabled()) {
					// Bonded devices are only readable while the adapter is enabled, which the
					// check above ensures.
					Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
					if (pairedDevices.size() > 0) {
						// Opened writable because new devices may be inserted below; it is closed
						// again before the list is read.
						ruleDb.openWritable();
						// populate bluetooth items
						for (BluetoothDevice device : pairedDevices) {
							// A device is matched by address, so a renamed device keeps its
							// existing rule and each address gets at most one row.
							String selection = "deviceAddress='" + device.getAddress() + "'";
							Cursor mCursor = ruleDb.queryBluetooth(new String[] { "_id" }, selection, null);
							if (mCursor.getCount() == 0) {
								ruleDb.insertBluetoothDevice(device.getName(), device.getAddress());
							}
							mCursor.close();
						}
						ruleDb.closeDatabase();
						// Rows for devices no longer paired stay stored and are listed below,
						// because the listing reads every row.
						paired = 1;
					}
					if (paired > 0) {
						ruleDb.openReadable();
						// Columns are read by position: 0 id, 1 enabled, 2 device name, 3 address,
						// 4 profile on connect, 5 profile on disconnect.
						String[] columns = { "_id,enabled,deviceName,deviceAddress,profileIn,profileOut" };
						Cursor mCursor = ruleDb.queryBluetooth(columns, null, "deviceName ASC");
						// Rows come sorted by device name.
						while (mCursor.moveToNext()) {
							// vertical layout
							int item_Id = mCursor.getInt(0);
							rowView = LayoutInflater.from(getBaseContext()).inflate(
									com.mivonia.handy.profiles.sell.R.layout.layout_inflater_rule_location, null);
							contentContainer.addView(rowView);
							// The rule id becomes the view id so the context menu can address this
							// rule.
							rowView.setId(item_Id);
							registerForContextMenu(rowView);

							textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t2);
							// The rule id is shown as #id, for example #4.
							textView.setText("#" + mCursor.getString(0));

							textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv1);
							textView.setText(mCursor.getString(2));
							textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv2);
							textView.setText(mCursor.getString(3));

							CheckBox checkBox1 = (CheckBox) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.CheckBox);

							// Only a stored 1 checks the box; any other value leaves it unchecked.
							if (mCursor.getInt(1) == 1) {
								checkBox1.setChecked(true);
							} else {
								checkBox1.setChecked(false);
							}
							// The listener gets the box and the rule id so it can store the new
							// enabled state.
							checkBox1.setOnClickListener(new RuleEnableCheckBoxClickListener(this, checkBox1, item_Id));

							// A profile id of 0 means none is assigned, and the label keeps its
							// layout text.
							if (mCursor.getInt(4) != 0) {
								profileDb.openReadable();
								Cursor mCursor2 = profileDb.queryProfileById(mCursor.getInt(4), new String[] { "profileName" });
								if (mCursor2.moveToFirst()) {
									textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t1);
									textView.setText(mCursor2.getString(0));
								}
								mCursor2.close();
								profileDb.close();
							}
							// Same lookup for the disconnect profile, shown in a separate label.
							if (mCursor.getInt(5) != 0) {
								profileDb.openReadable();
								Cursor mCursor2 = profileDb.queryProfileById(mCursor.getInt(5), new String[] { "profileName" });
								if (mCursor2.moveToFirst()) {
									textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t3);
									textView.setText(mCursor2.getString(0));
								}
								mCursor2.close();
								profileDb.close();
							}
						}
						mCursor.close();
						ruleDb.closeDatabase();
					} else {
						// Bluetooth is on but nothing is paired.
						rowView = LayoutInflater.from(getBaseContext()).inflate(
								com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
						contentContainer.addView(rowView);
						textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
						textView.setText(com.mivonia.handy.profiles.sell.R.string.MenuBluetoothNotPaired);
					}
				} else {
					// The adapter exists but is turned off.
					rowView = LayoutInflater.from(getBaseContext()).inflate(
							com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
					textView.setText(com.mivonia.handy.profiles.sell.R.string.MenuBluetoothNotEnabled);
				}
			} else {
				// No Bluetooth adapter on this device.
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(com.mivonia.handy.profiles.sell.R.string.MenuBluetoothNotSupported);
			}
		} catch (Exception e) {
			// Errors are logged with no prefix and the rows built so far stay on screen.
			profileManager.logError(context, e.toString());
		}
	}


	// Lists calendar keyword rules with their enabled box and assigned profile. While calendar
	// power management is off it shows a tappable hint to turn it on and a bottom menu; with no
	// rules it shows help text.
	final void rebuildCalendarList() {
		try {
			title = "Calendars";

			busy = false;

			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();

			// The hint row's listener turns calendar management on; buildCalendarMenu reads the
			// same pref, so here it shows only the help button.
			if (prefs.getBoolean("PowerManagementCalendar", false) == false) {

				rowView = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);

				rowView.setOnClickListener(new EnablePowerManagementCalendarListener(this));

				textView = (TextView) rowView.findViewById(R.id.tv);
				textView.setText(R.string.PowerManagementRulesOffToOn);

				buildCalendarMenu();

			}

			else {
				// create a new row for each rule

				ruleDb.openReadable();

				// Columns are read by position: 0 id, 1 keyword, 2 profile id, 3 enabled.
				Cursor cursor = ruleDb.queryCalendars(
						new String[] { "_id,keyword,profile,enabled" },
						null, null);
				int id = 0;
				int enabled = 0;

				if (cursor.moveToFirst()) {
					do {

						id = cursor.getInt(0);
						enabled = cursor.getInt(3);

						rowView = LayoutInflater.from(getBaseContext())
								.inflate(R.layout.layout_inflater_rule_calendar,
										null);
						contentContainer.addView(rowView);

						rowView.setId(id);
						this.registerForContextMenu(rowView);

						CheckBox cb = (CheckBox) rowView
								.findViewById(R.id.CheckBox);

						if (enabled == 1) {
							cb.setChecked(true);

						} else {

							cb.setChecked(false);
						}

						// The listener gets the enabled value read here, so it knows the state it
						// is toggling from.
						cb.setOnClickListener(new ToggleRuleEnabledListener(this, enabled, id));

						// A profile id of 0 leaves the profile label as the layout has it.
						if (cursor.getInt(2) != 0) {

							// get profile details from profiles database

							profileDb.openReadable();

							// The icon column is requested but only the name is read.
							Cursor profileCursor = profileDb.queryProfileById(
									cursor.getInt(2), new String[] { "profileName,icon" });

							if (profileCursor.moveToFirst()) {
								textView = (TextView) rowView
										.findViewById(R.id.t1);
								textView.setText(profileCursor.getString(0));

							} else {
								// An assigned profile id that no longer exists shows the
								// not-assigned text.
								textView = (TextView) rowView
										.findViewById(R.id.t1);
								textView.setText(R.string.ActivityLocationNotAssigned);
							}

							profileCursor.close();
							profileDb.close();
						}

						textView = (TextView) rowView.findViewById(R.id.t2);
						textView.setText("#" + cursor.getString(0));

						textView = (TextView) rowView.findViewById(R.id.tv1);
						// The keyword is shown after a fixed word string and closed with a right
						// single quotation mark.
						textView.setText(getResources().getString(
								R.string.ActivityLocationWord)
								+ cursor.getString(1) + "\u2019");

						textView = (TextView) rowView.findViewById(R.id.tv2);
						textView.setText(getResources().getString(
								R.string.ActivityCalendarsText2));

					} while (cursor.moveToNext());

				}

				else {

					// Shown when calendar management is on but no rule exists.
					rowView = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.layout_inflater_text_medium, null);
					contentContainer.addView(rowView);

					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText(getResources().getString(
							R.string.ActivityInfo1));

					rowView = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);

					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText("\n"
							+ getResources().getString(
									R.string.ActivityCalendarsInfo) + "\n\n"
							+ getResources()
									.getString(R.string.ActivityInfo2));
				}

				// Closed only after all rows are built; an error skips straight to the log.
				cursor.close();
				ruleDb.closeDatabase();
			}

		}

		catch (Exception e) {
			profileManager.logError(context, "Activities Calendar " + e.toString());
		}
	}

	// Opens the Chargers bottom menu: the add-rule item only while battery management is on, a
	// hidden middle item and help.
	final void buildBatteryMenu() {
		// busy marks a menu as open, so the next Back closes it instead of finishing the activity.
		busy = true;
		addMenuBar(true);

		TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

		// With battery management off the add item is hidden, matching the hint shown by
		// loadChargerRules.
		if (prefs.getBoolean("PowerManagementBattery", false) == true) {

			menu1.setText(getResources().getString(R.string.ActivityAddRule));
			menu1.setOnClickListener(new AddChargerRuleClickListener(this));
		}

		else {

			menu1.setVisibility(View.GONE);
		}

		TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
		menu2.setVisibility(View.GONE);

		TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
		menu3.setText(getResources().getString(R.string.MenuBottomHelp));
		// Help opens showChargersHelpDialog through ChargerHelpClickListener.
		menu3.setOnClickListener(new ChargerHelpClickListener(this));

	}

	// Opens the Timers bottom menu: add rule and help, with the middle item hidden.
	final void buildAddRuleMenu() {
		busy = true;
		addMenuBar(true);

		TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
		menu1.setText(getResources().getString(R.string.ActivityAddRule));
		// The add item goes to AddTimerRuleClickListener.
		menu1.setOnClickListener(new AddTimerRuleClickListener(this));

		TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
		menu2.setVisibility(View.GONE);

		TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
		menu3.setText(getResources().getString(R.string.MenuBottomHelp));
		menu3.setOnClickListener(new TimerHelpClickListener(this));
	}

	// Builds a two-bar bottom menu for Locations. The first bar offers auto-catch of the cell, the
	// Wi-Fi network or both, each only when the matching management prefs are on; the second
	// offers add rule, show or hide location and help.
	final void buildLocationMenu() {

		// busy is set so Back closes this menu.
		busy = true;
		addMenuBar(true);

		TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

		// The cell auto-catch item depends only on cell management.
		if (prefs.getBoolean("PowerManagementCell", false) == true) {
			menu1.setText(R.string.ActivityLocationAutoCatchCell);
			menu1.setOnClickListener(new AutoCatchCellToggleClickListener(this));

		}

		else {

			// Hiding an item also hides the divider next to it.
			menu1.setVisibility(View.GONE);

			View menuDivider1 = bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);

		}

		TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);

		// The Wi-Fi auto-catch item depends only on Wi-Fi management.
		if (prefs.getBoolean("PowerManagementWiFi", false) == true) {

			menu2.setText(R.string.ActivityLocationAutoCatchWiFi);
			menu2.setOnClickListener(new AutoCatchWiFiToggleClickListener(this));

		}

		else {

			menu2.setVisibility(View.GONE);

			View menuDivider2 = bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider2.setVisibility(View.GONE);
		}

		TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);

		// The combined item needs both cell and Wi-Fi management on.
		if (prefs.getBoolean("PowerManagementCell", false) == true
				&& prefs.getBoolean("PowerManagementWiFi", false) == true) {

			menu3.setText(R.string.ActivityLocationAutoCatchBoth);
			menu3.setOnClickListener(new AutoCatchBothToggleClickListener(this));
		}

		else {

			menu3.setVisibility(View.GONE);

			View menuDivider2 = bottomMenu
					.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);
		}

		// A plain line separates the two bars.
		bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.layout_inflater_line, null);
		bottomContainer.addView(bottomMenu);

		// false appends the second bar under the first instead of clearing the container;
		// bottomMenu now points at the second bar, so the lookups below hit its views.
		addMenuBar(false);

		// Stored values are read fresh from prefs each time the menu opens.
		address = prefs.getString("currentAddress", "");

		currentLatLon = prefs.getString("currentLatLon", "");

		cellInfo = prefs.getString("currentCell", "");

		// Airplane mode is read from the system settings; 1 means on.
		airplaneModeOn = Settings.System.getInt(context.getApplicationContext()
				.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

		// && binds tighter than ||, so this reads as (not airplane and address or cell known) or
		// Wi-Fi enabled. With airplane mode on but Wi-Fi on, Add rule still shows.
		if (airplaneModeOn == false
				&& (address.length() > 0 || cellInfo.length() > 0)
				|| wifiManager.isWifiEnabled()) {

			menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
			menu1.setText(getResources().getString(R.string.ActivityAddRule));
			menu1.setOnClickListener(new AddLocationRuleClickListener(this));
		}

		else {
			menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
			menu1.setVisibility(View.GONE);

			View menuDivider1 = bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);
		}

		menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);

		// The label follows WindowLocationShow, but both labels go to the same
		// RefreshLocationInfoClickListener.
		if (prefs.getBoolean("WindowLocationShow", false) == true) {

			menu2.setText(getResources().getString(R.string.ActivityLocationHide));

		}

		else {

			menu2.setText(getResources().getString(R.string.ActivityLocationShow));
		}

		menu2.setOnClickListener(new RefreshLocationInfoClickListener(this));

		menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
		menu3.setText(getResources().getString(R.string.MenuBottomHelp));
		// Help opens the location help through LocationHelpClickListener.
		menu3.setOnClickListener(new LocationHelpClickListener(this));
	}

	// Opens the Calendars bottom menu: add rule only while calendar management is on, a hidden
	// middle item and help. Errors are swallowed.
	final void buildCalendarMenu() {

		try {

			busy = true;
			addMenuBar(true);

			TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

			// Matches the hint in rebuildCalendarList: with management off only help is offered.
			if (prefs.getBoolean("PowerManagementCalendar", false) == true) {

				menu1.setText(getResources().getString(R.string.ActivityAddRule));
				menu1.setOnClickListener(new AddCalendarRuleClickListener(this));
			}

			else {

				menu1.setVisibility(View.GONE);
			}

			TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
			menu2.setVisibility(View.GONE);

			TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
			menu3.setText(getResources().getString(R.string.MenuBottomHelp));
			menu3.setOnClickListener(new CalendarHelpClickListener(this));
		}

		catch (Exception e) {

		}
	}

	// Opens the Preferences bottom menu, which has only a help item; the other items and both
	// dividers are hidden.
	final void buildHelpMenu() {

		try {

			busy = true;
			addMenuBar(true);

			TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);
			menu1.setText(getResources().getString(R.string.MenuBottomHelp));
			menu1.setOnClickListener(new SettingsHelpClickListener(this));

			View menuDivider1 = bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);

			TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
			menu2.setVisibility(View.GONE);

			View menuDivider2 = bottomMenu
					.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);

			TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
			menu3.setVisibility(View.GONE);

		} catch (Exception e) {
		}

	}

	// Binds the in-app billing service with BIND_AUTO_CREATE; the connection object receives the
	// service. A failure to bind is swallowed, leaving billing calls to fail inside their own try
	// blocks.
	private void bindBillingService() {
		try {
			Intent intent = new Intent(
					"com.android.vending.billing.InAppBillingService.BIND");
			// Since Android 5 a service intent must name its package.
			intent.setPackage("com.android.vending");
			// Called from onResume and matched by unbindBillingService in onPause.
			context.bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
		}
	}

	// Asks the billing service for owned in-app items and stores in the peim preference whether
	// one has the package name as its product id. A non-OK response stores false.
	final void restorePurchaseState() {

		try {

			boolean purchaseFound = false;

			// The product id compared below is the package name, so developerPayload is reset to
			// it here.
			developerPayload = getPackageName();

			// API version 3 with no continuation token, so only the first page of purchases is
			// read.
			Bundle ownedItems = adsHelper.getPurchases(3, getPackageName(),
					inAppProductType, null);
			int response = ownedItems.getInt("RESPONSE_CODE");

			// 0 is the billing API's OK code; any other code skips the loop and stores false.
			if (response == 0) {

				ArrayList<String> purchaseData = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int i = 0; i < purchaseData.size(); i++) {

					// Each entry is a JSON purchase record; a record that fails to parse jumps to
					// the catch, and then peim is not written at all.
					String productId = new JSONObject(purchaseData.get(i)
							.toString()).getString("productId");

					if (productId.equals(developerPayload)) {
						purchaseFound = true;
					}
				}
			}

			// Written on the OK and non-OK paths alike, so a purchase no longer owned turns peim
			// back to false.
			prefsEditor.putBoolean("peim", purchaseFound);
			prefsEditor.commit();

		} catch (Exception e) {
		}

	}

	// Starts the purchase flow for the in-app item whose product id is the package name; the
	// result comes back to onActivityResult under requestCode. Errors are swallowed.
	final void startPurchase() {

		try {

			// Set before the buy request so onActivityResult compares the returned productId with
			// the package name.
			developerPayload = getPackageName();

			// Arguments in order: API version 3, package, product id, product type, developer
			// payload.
			Bundle buyIntentBundle = adsHelper.getBuyIntent(3,
					context.getPackageName(), developerPayload,
					inAppProductType, payloadId);

			// The BUY_INTENT entry carries the PendingIntent that opens the purchase screen.
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The three trailing zeros are flagsMask, flagsValues and extraFlags.
			startIntentSenderForResult(pendingIntent.getIntentSender(),
					requestCode, new Intent(), Integer.valueOf(0).intValue(),
					Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());

		} catch (Exception e) {

		}
	}

	// Unbinds the billing connection in onPause.
	private void unbindBillingService() {
		try {
			// The field is set at construction, so this test always passes; unbinding when not
			// bound throws IllegalArgumentException, which the catch swallows.
			if (billingConnection != null) {
				context.unbindService(billingConnection);
			}
		} catch (Exception e) {
		}
	}

	// Adds one themed bottom menu bar with both dividers hidden. With line true it first clears
	// the container and adds a grey line, so it starts a fresh menu; with false it appends to what
	// is there. bottomMenu ends pointing at the new bar for the caller's lookups.
	private void addMenuBar(boolean line) {

		try {

			// Callers pass true for the first bar of a menu and false only for a stacked second
			// bar.
			if (line) {

				bottomContainer.removeAllViews();

				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.line_grey_2, null);

				bottomContainer.addView(bottomMenu);
			}

			// The bar holds three text items tv1, tv2 and tv3 that each menu builder fills or
			// hides.
			bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.menu_bottom, null);
			bottomContainer.addView(bottomMenu);

			// Dividers start hidden; buildLocationMenu and buildHelpMenu hide them again where
			// needed.
			View menuDivider1 = bottomMenu
					.findViewById(R.id.vwMenuBottom1);
			menuDivider1.setVisibility(View.GONE);

			View menuDivider2 = bottomMenu
					.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);

			// Same theme chain as elsewhere: black gets red only before Honeycomb and blue
			// afterwards.
			if (colorName.equals("color_red")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_red_repeat));

			}

			else if (colorName.equals("color_blue")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_blue_repeat));

			}

			else if (colorName.equals("color_purple")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_purple_repeat));

			}

			else if (colorName.equals("color_green")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_green_repeat));

			}

			else if (colorName.equals("color_orange")) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_orange_repeat));

			}

			else if (colorName.equals("color_black")
					&& android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_red_repeat));

			}

			else {

				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_menu_blue_repeat));

			} // default color blue

		}

		catch (Exception e) {
		}
	}

	// *** Profiles ***

	public void buildProfilesMenu() {

		// Opens the FastSwitch bottom menu with add-profile and help items.
		try {

			busy = true;
			addMenuBar(true);

			TextView menu1 = (TextView) bottomMenu.findViewById(R.id.tv1);

			// Licensed installs can always add; unlicensed ones only while profileCount, set by
			// the last showFastSwitch, is under 2. With two profiles the add item and its divider
			// are hidden.
			if (StartupHelper.isLicensed(context) || profileCount < 2) {

				menu1.setText(getResources().getString(R.string.ActivityProfilesAddProfile));
				menu1.setOnClickListener(new AddProfileClickListener(this));
			} 
			
			else {

				menu1.setVisibility(View.GONE);

				View menuDivider1 = bottomMenu.findViewById(R.id.vwMenuBottom1);
				menuDivider1.setVisibility(View.GONE);
			}

			TextView menu2 = (TextView) bottomMenu.findViewById(R.id.tv2);
			menu2.setVisibility(View.GONE);

			View menuDivider2 = bottomMenu.findViewById(R.id.vwMenuBottom2);
			menuDivider2.setVisibility(View.GONE);

			TextView menu3 = (TextView) bottomMenu.findViewById(R.id.tv3);
			menu3.setText(getResources().getString(R.string.MenuBottomHelp));
			menu3.setOnClickListener(new ProfilesHelpClickListener(this));
		}

		catch (Exception e) {
		}
	}

	// *** Location ***

	public void deleteTimerRule(int ruleId) {

		// Deletes the timer rule, closes the database, then rebuilds the Timers tab so the row
		// disappears.
		try {

			ruleDb.openWritable();
			ruleDb.deleteTimer(ruleId);
			ruleDb.closeDatabase();

			refreshTimers();

		}

		catch (Exception e) {
		}
	}

	// Builds the location info bar: one line each for the stored position with address, the stored
	// cell and every stored Wi-Fi network, filtered by the management prefs and airplane mode.
	// With any text it shows a themed bar that opens the add-rule flow on tap; with none it shows
	// a toast and the location menu.
	public void refreshLocationInfo() {

		try {

			// busy is set so Back closes the bar.
			busy = true;
			displayText = "";

			// location
			if (prefs.getBoolean("PowerManagementLocation", false) == false) {

				// With location management off, stored position data is ignored even if prefs
				// still hold it.
				currentLatLon = "";
			}

			else {

				currentLatLon = prefs.getString("currentLatLon", "");
			}

			// address

			if (prefs.getBoolean("PowerManagementLocation", false) == false) {

				address = "";
			}

			else {

				address = prefs.getString("currentAddress", "");
			}

			// cell

			if (prefs.getBoolean("PowerManagementCell", false) == false) {

				cellInfo = "";
			}

			else {

				cellInfo = prefs.getString("currentCell", "");
			}

			// Airplane mode hides the position and cell lines but not the Wi-Fi lines.
			airplaneModeOn = Settings.System.getInt(context.getApplicationContext()
					.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;

			if (airplaneModeOn == false) {

				if (address.length() > 0 && displayText.length() > 0) {

					displayText += "\n";
				}

				// The position line is added only with a non-empty address, and then carries the
				// latitude and longitude followed by the address.
				if (address.length() > 0) {

					displayText += getResources().getString(
							R.string.ActivityLocationPositionGoogle)
							+ " "
							+ currentLatLon + ", " + address;
				}

				if (cellInfo.length() > 0 && displayText.length() > 0) {

					displayText += "\n";
				}

				// The cell line follows the position line after a newline.
				if (cellInfo.length() > 0) {

					displayText += getResources().getString(
							R.string.ActivityLocationPositionCell)
							+ " " + cellInfo;
				}
			}

			// wifi

			if (wifiManager.isWifiEnabled()
					&& prefs.getBoolean("PowerManagementWiFi", false) == true) {

				// Wi-Fi lines need Wi-Fi enabled and Wi-Fi management on; each stored network adds
				// one line showing columns 1 and 3.
				wifiDb.openReadOnly();

				Cursor cursor = wifiDb.queryAll();

				while (cursor.moveToNext()) {

					if (displayText.length() > 0) {

						displayText += "\n";
					}

					// For example, a position, a cell and two networks produce four lines.
					displayText += getResources().getString(
							R.string.ActivityLocationPositionWifi)
							+ " "
							+ cursor.getString(1) + " (" + cursor.getString(3) + ")";

				}

				cursor.close();
				wifiDb.close();
			}

			// Cleared before deciding, so the old menu never stays under the info bar.
			bottomContainer.removeAllViews();

			if (displayText.length() > 0) {

				bottomContainer.removeAllViews();

				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.line_grey_2, null);

				bottomContainer.addView(bottomMenu);

				bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.layout_inflater_text_wrap, null);
				bottomContainer.addView(bottomMenu);

				if (colorName.equals("color_red")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_red_repeat));

				}

				else if (colorName.equals("color_blue")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_blue_repeat));

				}

				else if (colorName.equals("color_purple")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_purple_repeat));

				}

				else if (colorName.equals("color_green")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_green_repeat));

				}

				else if (colorName.equals("color_orange")) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_orange_repeat));

				}

				else if (colorName.equals("color_black")
						&& android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_red_repeat));

				}

				else {

					bottomMenu.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_menu_blue_repeat));

				} // default color blue

				// Tapping the info bar starts adding a location rule.
				bottomMenu.setOnClickListener(new AddLocationRuleClickListener(this));

				textView = (TextView) bottomMenu.findViewById(R.id.tv1);
				// Text size is FontSize1 minus one in dip; with the default 11 that is 10.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						prefs.getInt("FontSize1", 11) - 1);
				textView.setText(displayText);
			} 
			
			else {

				// Nothing to show: a short toast and the normal location menu instead.
				Toast.makeText(context, R.string.LocationNotFound,Toast.LENGTH_SHORT).show();

				buildLocationMenu();
			}
		}

		catch (Exception e) {

		}
	}
    	
// Rebuilds the top tab bar: a themed bar with the menu icon and seven tab icons, the one matching
// title in white and the rest light grey, followed by a themed color strip. Call after title is
// set.
public void drawMenuBar()
{
	try
	{
		// Cleared so a redraw never stacks two bars.
		rootGroup.removeAllViews();
					
		dividerRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.action_bar, null);
		rootGroup.addView(dividerRow);
		if (colorName.equals("color_red"))
		{
			dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
		}
		else if (colorName.equals("color_blue"))
		{
			dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
		}
		else if (colorName.equals("color_purple"))
		{
			dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
		}
		else if (colorName.equals("color_green"))
		{
			dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
		}
        else if (colorName.equals("color_orange"))
        {
            dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
        }
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
        }
		else
		{
			dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
		}

		// The eight icons are found inside the inflated bar, not in the activity.
		ImageView ivFastSwitch = (ImageView) dividerRow.findViewById(R.id.ivFastSwitch);
		ImageView ivPower = (ImageView) dividerRow.findViewById(R.id.ivPower);
		ImageView ivBluetooth = (ImageView) dividerRow.findViewById(R.id.ivBluetooth);
		ImageView ivTimers = (ImageView) dividerRow.findViewById(R.id.ivTimers);
		ImageView ivLocations = (ImageView) dividerRow.findViewById(R.id.ivLocations);
		ImageView ivCalendars = (ImageView) dividerRow.findViewById(R.id.ivCalendars);
		ImageView ivPreferences = (ImageView) dividerRow.findViewById(R.id.ivPreferences);
		ImageView ivMenu = (ImageView) dividerRow.findViewById(R.id.ivMenu);
		// The menu icon is always white and opens TabMenuClickListener.
		ivMenu.setColorFilter(Color.WHITE);
		ivMenu.setOnClickListener(new TabMenuClickListener(this));
		
		// Highlight rule: the tab whose name equals title is white, the others 0xffbdbdbd.
		if (title.equals("FastSwitch"))
		{
			ivFastSwitch.setColorFilter(Color.WHITE);
		}
		else
		{
			ivFastSwitch.setColorFilter(0xffbdbdbd);
		}
		// Each tab's touch listener gets its own icon first and then the other seven, so it can
		// recolor the whole bar when touched.
		ivFastSwitch.setOnTouchListener(new FastSwitchTabTouchListener(this, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Bluetooth"))
		{
			ivBluetooth.setColorFilter(Color.WHITE);
		}
		else
		{
			ivBluetooth.setColorFilter(0xffbdbdbd);
		} 
		ivBluetooth.setOnTouchListener(new BluetoothTabTouchListener(this, ivBluetooth, ivFastSwitch, ivPower, ivTimers, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Chargers"))
		{
			ivPower.setColorFilter(Color.WHITE);
		}
		else
		{
			ivPower.setColorFilter(0xffbdbdbd);
		}
		ivPower.setOnTouchListener(new ChargersTabTouchListener(this, ivPower, ivFastSwitch, ivBluetooth, ivTimers, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Timers"))
		{
			ivTimers.setColorFilter(Color.WHITE);
		}
		else
		{
			ivTimers.setColorFilter(0xffbdbdbd);
		}
		ivTimers.setOnTouchListener(new TimersTabTouchListener(this, ivTimers, ivFastSwitch, ivBluetooth, ivPower, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Locations"))
		{
			ivLocations.setColorFilter(Color.WHITE);
		}
		else
		{
			ivLocations.setColorFilter(0xffbdbdbd);
		}
		ivLocations.setOnTouchListener(new LocationsTabTouchListener(this, ivLocations, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Calendars"))
		{
			ivCalendars.setColorFilter(Color.WHITE);
		}
		else
		{
			ivCalendars.setColorFilter(0xffbdbdbd);
		}
		ivCalendars.setOnTouchListener(new CalendarsTabTouchListener(this, ivCalendars, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivLocations, ivPreferences, ivMenu));

		if (title.equals("Preferences"))
		{
			ivPreferences.setColorFilter(Color.WHITE);
		}
		else
		{
			ivPreferences.setColorFilter(0xffbdbdbd);
		}
		ivPreferences.setOnTouchListener(new PreferencesTabTouchListener(this, ivPreferences, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivLocations, ivCalendars, ivMenu));

		// The strip under the bar uses the plain theme color instead of the menu drawable.
		dividerRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		rootGroup.addView(dividerRow);
		if (colorName.equals("color_red"))
		{
			dividerRow.setBackgroundColor(getResources().getColor(R.color.red));
		}
		else if (colorName.equals("color_blue"))
		{
			dividerRow.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		else if (colorName.equals("color_purple"))
		{
			dividerRow.setBackgroundColor(getResources().getColor(R.color.purple));
		}
		else if (colorName.equals("color_green"))
		{
			dividerRow.setBackgroundColor(getResources().getColor(R.color.green));
		}
        else if (colorName.equals("color_orange"))
        {
            dividerRow.setBackgroundColor(getResources().getColor(R.color.orange));
        }
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            dividerRow.setBackgroundColor(getResources().getColor(R.color.red));
        }
		else
		{
			dividerRow.setBackgroundColor(getResources().getColor(R.color.blue));
		}
					
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(MenuBar)" + e.toString());
	}
}

// Tells the platform backup service that app data changed so it schedules a backup; onCreate calls
// it on every start.
public void backupData()
{
	new BackupManager(this).dataChanged();
}

// Shows a themed text dialog for a profile name; OK hands the typed text to
// SaveCapitalizedNameListener along with action. From the context menu's copy item, action carries
// the profile row id.
@SuppressLint("DefaultLocale")
public void showProfileNameDialog(int action)
{
	try
	{
		// Cleared before the dialog so text from an earlier dialog does not leak in.
		displayText = "";

		final Dialog dialogProfileName = new Dialog(context);
		dialogProfileName.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogProfileName.setCancelable(true);
		dialogProfileName.setContentView(R.layout.dialog_edit_text);
		dialogProfileName.show();

		colorView = dialogProfileName.findViewById(R.id.vw);
		if (colorName.equals("color_red"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.red));
		}
		else if (colorName.equals("color_blue"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		else if (colorName.equals("color_purple"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.purple));
		}
		else if (colorName.equals("color_green"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.green));
		}
		else if (colorName.equals("color_orange"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.orange));
		}
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.red));
		}
		else
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.blue));
		}

		textView = (TextView) dialogProfileName.findViewById(R.id.DialogTitle);
		textView.setText(getResources().getString(R.string.DialogProfileName));

		final EditText etProfileName = (EditText) dialogProfileName.findViewById(R.id.DialogEditText);

		// RenameTextWatcher is attached to the edit box before the buttons are set.
		etProfileName.addTextChangedListener(new RenameTextWatcher(this, etProfileName));

		Button btnCancel = (Button) dialogProfileName.findViewById(R.id.DialogButtonCancel);
		btnCancel.setOnClickListener(new DismissDialogClickListener(this, dialogProfileName));

		Button btnOk = (Button) dialogProfileName.findViewById(R.id.DialogButtonOk);
		btnOk.setOnClickListener(new SaveCapitalizedNameListener(this, action, dialogProfileName));
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ProfileDialogAdd)" + e.toString());
	}
}

// Swaps a profile's position with its neighbour. Profiles are sorted by position, descending for
// UP and ascending for DOWN, and the row after the target in that order is the neighbour. Example:
// positions 1, 2, 3 and moving the profile at 2 UP gives order 3, 2, 1, neighbour position 1; the
// two positions are swapped.
public void moveProfile(int lid, String direction)
{
	try
	{
		int currentLid = 0;
		int newLid = 0;
		int currentPos = 0;
		int newPos = 0;
		
		profileDb.openWritable();
		Cursor neighbour = null;

		// Any direction other than UP or DOWN leaves neighbour null, the loop below throws and the
		// error is logged.
		if (direction.equals("UP"))
		{
			neighbour = profileDb.queryProfilesOrdered(new String[] {"_id,position"}, "position DESC");
		}
		if (direction.equals("DOWN"))
		{
			neighbour = profileDb.queryProfilesOrdered(new String[] {"_id,position"}, "position ASC");
		}
		
		while (neighbour.moveToNext())
		{
			if (lid == neighbour.getInt(0))
			{
				currentLid = lid;
				currentPos = neighbour.getInt(1);
				// The first or last profile has no next row, so newPos stays 0 and nothing is
				// swapped.
				if (neighbour.moveToNext())
				{
					newLid = neighbour.getInt(0);
					newPos = neighbour.getInt(1);
				}
				break;
			}
		}
		
		// A stored position of 0 on either row also blocks the swap.
		if (currentPos != 0 && newPos != 0)
		{
			// Both rows are written before the list is rebuilt, so the new order shows at once.
			profileDb.updateProfileIntField(newLid, "position", currentPos);
			profileDb.updateProfileIntField(currentLid, "position", newPos);
			showFastSwitch();
		}
		
		neighbour.close();
		profileDb.close();
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ProfileMove)" + e.toString());
	}
}

// Opens the charger rule form for a new rule: start 00:00, end 23:59, all seven days and both week
// parities checked. profileId and chargerType were chosen earlier and pass straight to the save
// listener.
public void showNewChargerRuleDialog(int profileId, String profileName, int chargerType)
{
	try
	{
		final Dialog dialogEventSettings = new Dialog(context);
		dialogEventSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogEventSettings.setContentView(R.layout.dialog_timer_settings_2);
		dialogEventSettings.setCancelable(true);
		dialogEventSettings.show();
		textView = (TextView) dialogEventSettings.findViewById(R.id.profileName);
		textView.setText(profileName);
		
		// The shared start fields are reset so they match the picker's initial value before the
		// listener changes them.
		startHour = 0;
		startMinute = 0;
		TimePicker timePicker1 = (TimePicker) dialogEventSettings.findViewById(R.id.timePicker1);
		timePicker1.setIs24HourView(true);
		timePicker1.setCurrentHour(startHour);
	    timePicker1.setCurrentMinute(startMinute);
		// SetStartTimeListener and SetEndTimeListener receive this activity and report picker
		// changes to it.
		timePicker1.setOnTimeChangedListener(new SetStartTimeListener(this));
		
		// the parity of the week picks the even or odd label
		Calendar calendar = Calendar.getInstance();
		calendar.setMinimalDaysInFirstWeek(1);
		// Week 1 is the week containing January 1 because of the minimal-days setting. Example:
		// WEEK_OF_YEAR 5 becomes 6, which is even, so the even label shows.
		int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR) + 1;
		
		String week;
		if (currentWeek % 2 == 0)
		{
			week = getResources().getString(R.string.even);
		}
		else
		{
			week = getResources().getString(R.string.odd);
		}
		textView = (TextView) dialogEventSettings.findViewById(R.id.week);
		textView.setText(getResources().getString(R.string.CurrentWeekIs) + " " + week + ".");		
		
		// The end defaults to 23:59, so the new rule covers the whole day unless changed.
		endHour = 23;
		endMinute = 59;
		TimePicker timePicker2 = (TimePicker) dialogEventSettings.findViewById(R.id.timePicker2);
		timePicker2.setIs24HourView(true);
		timePicker2.setCurrentHour(endHour);
	    timePicker2.setCurrentMinute(endMinute);
		timePicker2.setOnTimeChangedListener(new SetEndTimeListener(this));
		
		// All boxes start checked, so an untouched form saves a rule for every day and every week.
		final CheckBox cbDays01 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay01);
		cbDays01.setChecked(true);
		final CheckBox cbDays02 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay02);
		cbDays02.setChecked(true);
		final CheckBox cbDays03 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay03);
		cbDays03.setChecked(true);
		final CheckBox cbDays04 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay04);
		cbDays04.setChecked(true);
		final CheckBox cbDays05 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay05);
		cbDays05.setChecked(true);
		final CheckBox cbDays06 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay06);
		cbDays06.setChecked(true);
		final CheckBox cbDays07 = (CheckBox) dialogEventSettings.findViewById(R.id.cbDay07);
		cbDays07.setChecked(true);
		
		final CheckBox cbDaysOdd = (CheckBox) dialogEventSettings.findViewById(R.id.odd);
		cbDaysOdd.setChecked(true);
		final CheckBox cbDaysEven = (CheckBox) dialogEventSettings.findViewById(R.id.even);
		cbDaysEven.setChecked(true);

		Button btnCancel = (Button) dialogEventSettings.findViewById(R.id.btClose);
		// Close uses CancelDialogClickListener here, while other dialogs use
		// DismissDialogClickListener.
		btnCancel.setOnClickListener(new CancelDialogClickListener(this, dialogEventSettings));

		Button btnOk = (Button) dialogEventSettings.findViewById(R.id.btOk);
		// profileId and chargerType go to the save listener along with every checkbox, since the
		// dialog holds no other record of them.
		btnOk.setOnClickListener(new SaveChargerRuleListener(this, cbDays01, cbDays02, cbDays03, cbDays04,cbDays05,cbDays06,cbDays07,cbDaysOdd,cbDaysEven,profileId,chargerType,dialogEventSettings));
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ChargerRuleAdd)" + e.toString());
	}
}

// Inserts a profile under a new id, then opens the profile editor for it. The id is one more than
// the larger of the last id in the table and the stored LastProfileId. Example: last id 4 and
// LastProfileId 6 give 7; last id 9 and LastProfileId 6 give 10.
public void addProfile(String name)
{
	try
	{
		int newLid = 0;
		int counter = 1;
		
		profileDb.openWritable();
	    // The last row of this query supplies the highest id that moveToLast reaches.
	    Cursor allLids = profileDb.queryProfileIds();

		// An empty table leaves newLid at 0, so the stored counter decides.
		if (allLids.moveToLast())
		{
			newLid = allLids.getInt(0);
		}
		
		allLids.close();
		// LastProfileId defaults to 1, so a fresh install with an empty table gets id 2.
		counter = prefs.getInt("LastProfileId", 1);
		// Equal values fall to the else branch, which gives the same result, counter + 1.
		if (newLid > counter)
		{
			newLid += 1;
		}
		else
		{
			newLid = counter + 1;
		}
		// Storing the new id keeps ids of deleted profiles from being handed out again while the
		// counter is ahead.
		prefsEditor.putInt("LastProfileId", newLid);
		prefsEditor.commit();
		
		profileDb.insertProfile(newLid, name);
		profileDb.close();
		// editProfile launches the editor and rebuilds the list behind it.
		editProfile(newLid);
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ProfileAddToDatabase)" + e.toString());
	}
}

// Copies a profile under a new name: it picks a new id exactly as addProfile does, inserts the
// row, then copies every column except _id, profileName and position from the source, and rebuilds
// the list.
public void copyProfile(String name, int currentLid)
{
	try
	{
		int newLid = 0;
		int counter = 1;
		
		profileDb.openWritable();
		Cursor allLids = profileDb.queryProfileIds();

		if (allLids.moveToLast())
		{
			newLid = allLids.getInt(0);
		}
		
		allLids.close();
		// Same id rule as addProfile: one more than the larger of the last id and LastProfileId.
		counter = prefs.getInt("LastProfileId", 1);
		if (newLid > counter)
		{
			newLid += 1;
		}
		else
		{
			newLid = counter + 1;
		}
		prefsEditor.putInt("LastProfileId", newLid);
		prefsEditor.commit();
		profileDb.insertProfile(newLid, name);
		
		// One row is expected for the source profile id; every column of it is walked.
		Cursor columns = profileDb.queryProfileColumns(currentLid);
		while (columns.moveToNext())
		{
			for (int i = 0; i < columns.getColumnCount(); i++)
			{
				// These three columns stay as insertProfile set them, so the copy keeps its own
				// id, new name and own position.
				if (!columns.getColumnName(i).equals("_id") && !columns.getColumnName(i).equals("profileName") && !columns.getColumnName(i).equals("position"))
				{
					// Each value is copied as a string whatever its column type.
					profileDb.updateProfileStringField(newLid, columns.getColumnName(i), columns.getString(i));
				}
			}
		}
		columns.close();
		profileDb.close();
		// The list is rebuilt so the copy appears at once.
		showFastSwitch();
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ProfileCopy)" + e.toString());
	}
}

// Makes sure the profile and rule tables exist and, only when no profile exists yet, inserts four
// starter profiles with their settings and icons plus three timer rules. Called once from
// initActivity on first run.
public void createDefaultProfiles()
{
	try
	{
		profileDb.openWritable();
		// Both databases are opened writable and their tables created before any query.
		profileDb.createTables();
		ruleDb.openWritable();
		ruleDb.createTables();
		
		Cursor allLids = profileDb.queryProfilesByName(new String[] {"_id"});

		// Existing profiles mean nothing is inserted, so a repeated call adds no duplicates.
		if (allLids.getCount() == 0)
		{
			// Starter profiles take fixed ids 1 to 4, and their names come from string resources,
			// so they follow the device language.
			profileDb.insertProfile(1, getResources().getString(R.string.ActivityProfilesCreateDefaultP1));
			profileDb.updateProfileIntField(1, "ScreenBrightness", 1);
			profileDb.updateProfileIntField(1, "ScreenBrightnessMode", 1);
			profileDb.updateProfileIntField(1, "ScreenTimeOut", 300000);
			profileDb.updateProfileIntField(1, "SoundRingerMode", 1);
			profileDb.updateProfileIntField(1, "WirelessWifi", 1);
			ruleDb.insertTimer(1, 8, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1);
			ruleDb.insertTimer(2, 9, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1);
			
			profileDb.updateProfileIntField(1, "icon", 22);
						
			profileDb.insertProfile(2, getResources().getString(R.string.ActivityProfilesCreateDefaultP2));
            profileDb.updateProfileIntField(2, "ScreenBrightness", 1);
            profileDb.updateProfileIntField(2, "ScreenBrightnessMode", 1);
            profileDb.updateProfileIntField(2, "ScreenTimeOut", 60000);
            profileDb.updateProfileIntField(2, "SoundRingerMode", 1);
            profileDb.updateProfileIntField(2, "WirelessWifi", 2);
            ruleDb.insertTimer(3, 22, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2);
            
            profileDb.updateProfileIntField(2, "icon", 12);
            
            profileDb.insertProfile(3, getResources().getString(R.string.ActivityProfilesCreateDefaultP3));
            profileDb.updateProfileIntField(3, "SoundRingerMode", 2);
            
            profileDb.updateProfileIntField(3, "icon", 18);
            
            profileDb.insertProfile(4, getResources().getString(R.string.ActivityProfilesCreateDefaultP4));
            profileDb.updateProfileIntField(4, "ScreenBrightness", 1);
            profileDb.updateProfileIntField(4, "ScreenBrightnessMode", 1);
            profileDb.updateProfileIntField(4, "ScreenTimeOut", 30000);
            profileDb.updateProfileIntField(4, "WirelessBluetooth", 2);
            profileDb.updateProfileIntField(4, "WirelessMobileData", 2);
            profileDb.updateProfileIntField(4, "WirelessSync", 2);
            profileDb.updateProfileIntField(4, "WirelessWifi", 2);
            profileDb.updateProfileIntField(4, "icon", 35);
		}

		allLids.close();
		profileDb.close();
		// Both databases are closed here; an error skips the closes and is logged.
		ruleDb.closeDatabase();
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ProfileCreateDefault)" + e.toString());
	}
}

// Opens the profile editor for this id in a new task and rebuilds the list behind it.
public void editProfile(int id)
{
	try
	{
		// Keeps onPause from finishing this activity while the editor covers it.
		backPressEnabled = false;
		Bundle b = new Bundle();
        b.putInt("id", id);

        Intent intent = new Intent();
        intent.setClass(context, LocalActivityProfilesEdit.class);
        intent.setAction(LocalActivityProfilesEdit.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(b);
		context.startActivity(intent);
		// The list is refreshed right after launch, not when the editor returns.
		showFastSwitch();
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(ProfileEdit)" + e.toString());
	}
}

// Opens the timer form for a new rule: the current hour with minute 0, all days and both weeks
// checked, a themed header and the profile name. OK passes the boxes and profile id to
// AddTimerClickListener.
public void showNewTimerDialog(int profileId, String profileName)
{
	try
	{
		final Dialog dialogEventEdit = new Dialog(context);
		dialogEventEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogEventEdit.setContentView(R.layout.dialog_timer_settings_1);
		dialogEventEdit.setCancelable(true);
		dialogEventEdit.show();
		colorView = dialogEventEdit.findViewById(R.id.vw);
		if (colorName.equals("color_red"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.red));
		}
		else if (colorName.equals("color_blue"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		else if (colorName.equals("color_purple"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.purple));
		}
		else if (colorName.equals("color_green"))
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.green));
		}
        else if (colorName.equals("color_orange"))
        {
            colorView.setBackgroundColor(getResources().getColor(R.color.orange));
        }
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            colorView.setBackgroundColor(getResources().getColor(R.color.red));
        }
		else
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.blue));
		}	
		
		textView = (TextView) dialogEventEdit.findViewById(R.id.profileName);
		textView.setText(profileName);
		
        // "HH" gives the 24-hour hour, for example 14 at 2 pm.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        hour = Integer.parseInt(sdf.format(d));
        minute = 0;
		
		// the parity of the week picks the even or odd label
		Calendar calendar = Calendar.getInstance();
		calendar.setMinimalDaysInFirstWeek(1);
		// Same parity rule as the charger form: WEEK_OF_YEAR plus 1, even means the even label.
		int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR) + 1;
		
		String week;
		if (currentWeek % 2 == 0)
		{
			week = getResources().getString(R.string.even);
		}
		else
		{
			week = getResources().getString(R.string.odd);
		}
		textView = (TextView) dialogEventEdit.findViewById(R.id.week);
		textView.setText(getResources().getString(R.string.CurrentWeekIs) + " " + week + ".");
		
		TimePicker timePicker = (TimePicker) dialogEventEdit.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(hour);
	    timePicker.setCurrentMinute(minute);
		// MinuteRoundingTimeListener receives picker changes for the new timer.
		timePicker.setOnTimeChangedListener(new MinuteRoundingTimeListener(this));
		
		// All boxes start checked.
		final CheckBox cbDays01 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay01);
		cbDays01.setChecked(true);
		final CheckBox cbDays02 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay02);
		cbDays02.setChecked(true);
		final CheckBox cbDays03 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay03);
		cbDays03.setChecked(true);
		final CheckBox cbDays04 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay04);
		cbDays04.setChecked(true);
		final CheckBox cbDays05 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay05);
		cbDays05.setChecked(true);
		final CheckBox cbDays06 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay06);
		cbDays06.setChecked(true);
		final CheckBox cbDays07 = (CheckBox) dialogEventEdit.findViewById(R.id.cbDay07);
		cbDays07.setChecked(true);
		
		final CheckBox cbDaysOdd = (CheckBox) dialogEventEdit.findViewById(R.id.odd);
		cbDaysOdd.setChecked(true);
		final CheckBox cbDaysEven = (CheckBox) dialogEventEdit.findViewById(R.id.even);
		cbDaysEven.setChecked(true);

		Button btnCancel = (Button) dialogEventEdit.findViewById(R.id.btClose);
		// Cancel dismisses without saving.
		btnCancel.setOnClickListener(new DismissDialogClickListener(this, dialogEventEdit));

		Button btnOk = (Button) dialogEventEdit.findViewById(R.id.btOk);
		// The profile id goes with the checkboxes, so the listener knows which profile the new timer
		// switches to.
		btnOk.setOnClickListener(new AddTimerClickListener(this, cbDays01, cbDays02, cbDays03, cbDays04,cbDays05,cbDays06,cbDays07,cbDaysOdd,cbDaysEven,profileId,dialogEventEdit));
	}
	catch(Exception e)
	{
		profileManager.logError(context, "Activities(TimerAdd)" + e.toString());
	}
}


	// Sets up the fast switch seek bar and the plus and minus icons. The layout holds one bar per
	// theme, and the one matching colorName is used, with black mapping to red before Honeycomb
	// and blue after.
	public void initSeekBar() {
		try {
			if (colorName.equals("color_red")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchRed);
			}
			else if (colorName.equals("color_blue")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchBlue);
			}
			else if (colorName.equals("color_purple")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchPurple);
			}
			else if (colorName.equals("color_green")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchGreen);
			}
			else if (colorName.equals("color_orange")) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchOrange);
			}
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchRed);
			}
			else {
				seekBar = (SeekBar) bottomMenu.findViewById(R.id.sbActivityProfileSwitchBlue);
			}
			// Called before the maximum is set; setMax and setProgress below then fix the range
			// and position.
			seekBar.incrementProgressBy(1);
			// With defaultStep 60 the bar runs from 0 to 60.
			seekBar.setMax(defaultStep);
			// fastSwitchStep is scaled down by 10 for the bar, e.g. 300 shows as progress 30 out of
			// the max of defaultStep.
			seekBar.setProgress(fastSwitchStep/10);
			seekBar.setVisibility(View.VISIBLE);
			// ValueSeekBarListener receives slider changes.
			seekBar.setOnSeekBarChangeListener(new ValueSeekBarListener(this));
			// The plus and minus icons are found in the whole window, not just bottomMenu.
			ImageView minusLayout = (ImageView) findViewById(R.id.iwMinus);
			minusLayout.setOnClickListener(new ProgressDecreaseClickListener(this));
			ImageView plusLayout = (ImageView) findViewById(R.id.iwPlus);
			plusLayout.setOnClickListener(new ProgressIncreaseClickListener(this));
		} catch (Exception e) { /* empty */ }
	}

	// Shows a themed text dialog prefilled with the profile's current name; OK passes the id to
	// RenameProfileClickListener.
	public void showRenameDialog(int profId) {
		Dialog dialog=null;
		EditText editText=null;
		try {
			// Copied into a final local so the listener below can capture it.
			final int profileId2 = profId;
			displayText="";
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_edit_text);
			dialog.show();

			headerView = dialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else if (colorName.equals("color_blue")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			else if (colorName.equals("color_purple")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.purple));
			}
			else if (colorName.equals("color_green")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.green));
			}
			else if (colorName.equals("color_orange")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.orange));
			}
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				headerView.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else {
				headerView.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			textView = (TextView) dialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.DialogProfileName));

			// The current name is read by id before the edit box is filled.
			profileDb.openReadable();
			Cursor queryCursor=profileDb.queryProfileById(profileId2,new String[]{"profileName"});
			// If the profile no longer exists, the cursor is empty, getString throws and the error
			// is logged.
			queryCursor.moveToFirst();
			displayText=queryCursor.getString(0);
			queryCursor.close();
			profileDb.close();
			editText = (EditText) dialog.findViewById(R.id.DialogEditText);
			editText.setText(displayText);
			// RenameTextWatcher is attached after the initial text is set.
			editText.addTextChangedListener(new RenameTextWatcher(this,editText));
			Button closeButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			closeButton.setOnClickListener(new DismissDialogClickListener(this,dialog));
			Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			okButton.setOnClickListener(new RenameProfileClickListener(this,profileId2,dialog));
		}
		catch (Exception ex) {
			profileManager.logError(context,"Activities(ProfileRename)" + ex.toString());
		}
	}



	// Builds the fast switch spinner: item 0 names the current profile, then one item per profile,
	// each labeled with the end time and minutes left from the last updateEndTime. Errors show as
	// a long toast.
	public void populateProfileSpinner() {
		try {
			// Sized from profileCount as set by the last showFastSwitch; with 3 profiles it holds
			// 4 items. More rows than that throw here and are reported by the toast.
			NamedIdItem[] items = new NamedIdItem[profileCount+1];
			// A local counter, separate from the field of the same name; slot 0 is taken by the
			// current-profile item.
			int rowCount = 1;
			// Example label: the confirm title, the word for current, the word for at, then 14:40
			// (33 min).
			displayText=
					getResources().getString(R.string.ApplyProfileConfirmTitle)+" "
							+getResources().getString(R.string.LocalFastSwitchCurrent)+" "
							+getResources().getString(R.string.LocalFastSwitchAt)+" "
							+endTimeText+" ("+minutesLeft+" min)."
			;
			// Item 0 carries the CurrentProfileId so selecting it refers to the profile already
			// active.
			items[0] = new NamedIdItem(this, displayText, prefs.getInt("CurrentProfileId",0));
			profileDb.openReadable();
			Cursor queryCursor=profileDb.queryProfileList();
			while (queryCursor.moveToNext()) {
				displayText=
						getResources().getString(R.string.ApplyProfileConfirmTitle)+" "
								+queryCursor.getString(1)+" "
								+getResources().getString(R.string.LocalFastSwitchAt)+" "
								+endTimeText+" ("+minutesLeft+" min)."
				;
				// Each item pairs its label with the profile id from column 0.
				items[rowCount] = new NamedIdItem(this, displayText, queryCursor.getInt(0));
				rowCount++;
			}
			queryCursor.close();
			profileDb.close();
			Spinner spinner = (Spinner) bottomMenu.findViewById(R.id.srActivityProfileSwitch);
			ArrayAdapter<NamedIdItem> adapter = new ArrayAdapter<NamedIdItem>(context,R.layout.spinner,items);
			adapter.setDropDownViewResource(R.layout.spinner_select);
			spinner.setAdapter(adapter);
			// The listener gets the same item array the adapter shows.
			spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this,items));
		} catch (Exception ex) {
			Toast.makeText(context,"Error: "+ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	// Opens the icon chooser for the profile in a new task.
	public void openProfileIcon (int profileId) {
		try {
			// Keeps onPause from finishing this activity while the chooser covers it.
			backPressEnabled = false;
			Bundle propBundle = new Bundle();
			propBundle.putInt("id", profileId);
			Intent propIntent = new Intent();
			propIntent.setClass(context,LocalActivityProfilesIcon.class);
			propIntent.setAction(LocalActivityProfilesIcon.class.getName());
			propIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			propIntent.putExtras(propBundle);
			context.startActivity(propIntent);
		}
		catch (Exception ex) {
			profileManager.logError(context,"Activities(ProfileIcon)" + ex.toString());
		}
	}

	// Shows the profile help dialog: a title, then three headed paragraphs and a close button.
	public void showHelpDialog(){
		try {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so only the close button dismisses it.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout._parent_linear);
			dialog.show();

			ViewGroup viewGroupTop		= (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
			ViewGroup viewGroup 		= (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);
			View child;
			TextView label;
			View divider;

			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_title,null);
			viewGroupTop.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.MenuBottomHelp));

			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.ActivityInfo1));
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.ActivityProfilesInfo));
			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help1));
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help2));
			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help3));
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_text,null);
			viewGroup.addView(child);
			label =(TextView) child.findViewById(R.id.tv);
			label.setText(context.getResources().getString(R.string.Help4));

			child = LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
			viewGroup.addView(child);
			child = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons,null);
			viewGroup.addView(child);

			// The buttons row holds three items; only the first is used, as Close.
			label =(TextView) child.findViewById(R.id.tv1);
			label.setText(R.string.SharedDialogClose);
			label.setOnClickListener(new DismissDialogClickListener(this,dialog));
			label =(TextView) child.findViewById(R.id.tv2);
			// The second item stays visible with an EmptyClickListener.
			label.setOnClickListener(new EmptyClickListener(this));
			label =(TextView) child.findViewById(R.id.tv3);
			// The third item and both dividers are hidden.
			label.setVisibility(View.GONE);
			label.setOnClickListener(new EmptyClickListener(this));
			divider=child.findViewById(R.id.vw1);
			divider.setVisibility(View.GONE);
			divider=child.findViewById(R.id.vw2);
			divider.setVisibility(View.GONE);
		}
		catch (Exception ex) {
			// do nothing
		}
	}

	// Deletes the profile row and rebuilds the list; any rules pointing at it are not touched
	// here.
	public void deleteProfile(int profileId) {
		try {
			profileDb.openWritable();
			profileDb.deleteProfile(profileId);
			profileDb.close();
			showFastSwitch();
		}
		catch (Exception ex) {
			profileManager.logError(context,"Activities(ProfileDelete)" + ex.toString());
		}
	}

	// Shows a dialog of checkboxes for the locations that can be saved now: the stored cell, the
	// stored position and each stored Wi-Fi network, each only when its management pref is on.
	// Each candidate's save flag is reset to false first and its box toggles it; OK goes to
	// SaveCurrentLocationsClickListener.
	public void showLocationDialog() {
		Dialog dialog=null;
		CheckBox checkBox=null;
		try {

			// The same filters as refreshLocationInfo: with management off, stored values are
			// treated as empty.
			if (!prefs.getBoolean("PowerManagementLocation",false)) {
				currentLatLon="";
			}
			else {
				currentLatLon = prefs.getString("currentLatLon","");
			}
			if (!prefs.getBoolean("PowerManagementLocation",false)) {
				address="";
			}
			else {
				address = prefs.getString("currentAddress","");
			}
			if (!prefs.getBoolean("PowerManagementCell",false)) {
				cellInfo="";
			}
			else {
				cellInfo = prefs.getString("currentCell","");
			}
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_edit_location);
			Window window = dialog.getWindow();
			// The window is widened to full width after setContentView and before show.
			window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.show();

			headerView = dialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else if (colorName.equals("color_blue")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			else if (colorName.equals("color_purple")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.purple));
			}
			else if (colorName.equals("color_green")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.green));
			}
			else if (colorName.equals("color_orange")) {
				headerView.setBackgroundColor(getResources().getColor(R.color.orange));
			}
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				headerView.setBackgroundColor(getResources().getColor(R.color.red));
			}
			else {
				headerView.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			// With nothing available the dialog is cancelled and a toast shown; the code
			// continues, but every block below is skipped, so no rows are added.
			if (address.length()==0 && cellInfo.length()==0 && !(wifiManager.isWifiEnabled() && prefs.getBoolean("PowerManagementWiFi",false))) {
				dialog.cancel();
				Toast.makeText(context,getResources().getString(R.string.ActivityLocationMissing), Toast.LENGTH_LONG).show();
			}

			textView = (TextView) dialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.DialogChooseLocationType));

			// The cell row needs a stored cell and cell management on.
			if (prefs.getString("currentCell","").length()>0 && prefs.getBoolean("PowerManagementCell", false)) {
				// Resetting the flag means a box left unticked saves nothing, even if an earlier
				// dialog had set it.
				prefsEditor.putBoolean("currentCellSave",false);
				prefsEditor.commit();
				final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.viewGroup);
				final View child = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_checkbox, null);
				vg.addView(child);
				checkBox = (CheckBox) child.findViewById(R.id.checkBox);
				checkBox.setText(getResources().getString(R.string.ActivityLocationPositionCell) + " " + prefs.getString("currentCell",""));
				checkBox.setOnClickListener(new CellSaveToggleClickListener(this,checkBox));
			}

			// The position row tests the stored address but shows the latitude and longitude.
			if (prefs.getString("currentAddress","").length()>0 && prefs.getBoolean("PowerManagementLocation", false)){
				prefsEditor.putBoolean("currentLatLonSave",false);
				prefsEditor.commit();
				final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.viewGroup);
				final View child = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_checkbox, null);
				vg.addView(child);
				checkBox = (CheckBox) child.findViewById(R.id.checkBox);
				// The label is the position type word followed by the coordinates.
				checkBox.setText(getResources().getString(R.string.ActivityLocationPositionGoogle) + " " + prefs.getString("currentLatLon",""));
				checkBox.setOnClickListener(new LatLonSaveToggleClickListener(this,checkBox));
			}

			// One row per stored Wi-Fi network, only while Wi-Fi is on and Wi-Fi management is on.
			if (wifiManager.isWifiEnabled() && prefs.getBoolean("PowerManagementWiFi", false)) {
				wifiDb.openReadOnly();
				Cursor queryCursor=wifiDb.queryAll();
				int rowId;
				while(queryCursor.moveToNext()){
					rowId = queryCursor.getInt(0);
					final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.viewGroup);
					final View child = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_checkbox, null);
					vg.addView(child);
					checkBox = (CheckBox) child.findViewById(R.id.checkBox);
					checkBox.setText("Wi-Fi: "+queryCursor.getString(1));
					checkBox.setOnClickListener(new WiFiSaveToggleClickListener(this,checkBox,rowId));
					// The flag key ends in the network's row id, for example currentWiFiSave3.
					prefsEditor.putBoolean("currentWiFiSave"+rowId,false);
					prefsEditor.commit();
				}
				queryCursor.close();
				wifiDb.close();
			}
			final Button cancelButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			cancelButton.setOnClickListener(new DismissDialogClickListener(this,dialog));
			// The reset button of this layout is not used here.
			Button resetButton = (Button) dialog.findViewById(R.id.DialogButtonReset);
			resetButton.setVisibility(View.GONE);
			final Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			// OK reads the flags set by the checkbox listeners.
			okButton.setOnClickListener(new SaveCurrentLocationsClickListener(this,dialog));
		}
		catch (Exception ex) {
			// do nothing
		}
	}

	// Works out when a delay of delayMinutes from now ends, rounded up to a 5-minute mark. It sets
	// hourOfDay and minuteOfHour, endTimeText as "H:MM", minutesLeft and endTimeMillis, then
	// rebuilds the spinner. Any exception leaves these fields partly updated.
	public void updateEndTime (int delayMinutes) {
		// Any failure in parsing or formatting leaves the fields partly updated and skips the
		// spinner rebuild.
		try {

			int hourNow=0;
			int minuteNow=0;

			// One Date is used for both the hour and minute reads, so they cannot straddle a
			// minute change.
			currentDate = new Date();
			// "HH" is the 24-hour hour, for example 23 at 11 pm.
			dateFormat = new SimpleDateFormat("HH");
			endTimeText = dateFormat.format(currentDate);
			hourNow=Integer.parseInt(endTimeText);
			hourOfDay=Integer.parseInt(endTimeText);
			// "mm" is the minute of the hour, 00 to 59.
			dateFormat = new SimpleDateFormat("mm");
			endTimeText = dateFormat.format(currentDate);
			minuteNow=Integer.parseInt(endTimeText);
			minuteOfHour=Integer.parseInt(endTimeText);

			// endMinutes is minutes since midnight plus the delay, before rounding. It can pass 1440
			// when the end falls after midnight.
			endMinutes=(hourOfDay*60)+minuteOfHour+delayMinutes;
			hourOfDay=endMinutes/60;
			minuteOfHour=endMinutes-(hourOfDay*60);

			// round up to the next 5-minute step
			if ((minuteOfHour/5)*5!=minuteOfHour) {
				minuteOfHour=((minuteOfHour/5)*5)+5;
			}
			// Rounding can reach 60. Example: 57 becomes 60, which turns into 0 of the next hour;
			// 55 stays 55.
			if (minuteOfHour>55) {
				minuteOfHour=0;
				hourOfDay++;
			}
			// Wraps past midnight: hour 24 becomes 0.
			if (hourOfDay>23) {
				hourOfDay=hourOfDay-24;
			}

			// Same-day case: adding the delay and subtracting endMinutes leaves rounded end minus
			// now. E.g. at 14:07 with delay 30, endMinutes is 877, the end is 14:40, and minutesLeft
			// = 880 + 30 - 877 = 33. hourOfDay can reach 0 through rounding past 23:55 even with
			// endMinutes below 1440, so that case goes to the midnight branch; an end before 1:00 on
			// the same day (endMinutes below 60) stays here.
			if (endMinutes<1440 && (hourOfDay!=0 || endMinutes<60)) {
				minutesLeft=(hourOfDay*60)+minuteOfHour+delayMinutes-endMinutes;
			}
			else {
				// Minutes left to midnight plus minutes after it. Example: at 23:50 with delay 30,
				// endMinutes is 1460, the end is 0:20, and minutesLeft is 10 + 20 = 30.
				int minutesLeftMinuit=(1440-((hourNow*60)+minuteNow));
				int minutesLeftMatin=(hourOfDay*60)+minuteOfHour;
				minutesLeft=minutesLeftMinuit+minutesLeftMatin;
			}

			// Only the minute is padded, so the hour has no leading zero, for example 9:05.
			if (minuteOfHour>9) {
				endTimeText=hourOfDay+":"+minuteOfHour;
			}
			else {
				endTimeText=hourOfDay+":0"+minuteOfHour;
			}
			// Current time cut down to the whole minute, plus minutesLeft minutes, minus one
			// second. Example: at 14:07:25 with 33 minutes left, the result is 14:39:59.
			endTimeMillis = (minutesLeft*60*1000)-1000+(((System.currentTimeMillis()/60)/1000)*60*1000);
			// Must run after endTimeText and minutesLeft are final, because every spinner label is
			// built from them.
			populateProfileSpinner();
		}
		catch (Exception ex) {
			// do nothing
		}
	}

	
	
	// Lists location rules while any of Wi-Fi, cell or position management is on, skipping rules
	// whose type is switched off; with all three off it shows a tappable hint and the location
	// menu.
	public void loadLocations() {
		try {
			title="Locations";
			busy=false;
			
			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();
			
			
			 // Any one of the three prefs is enough to list rules.
			 if(prefs.getBoolean("PowerManagementWiFi",false) || prefs.getBoolean("PowerManagementCell",false) || prefs.getBoolean("PowerManagementLocation",false)) {
					ruleDb.openReadable();
					// The address column is requested twice, so indexes 3 and 5 both hold it; the
					// code reads position 1, type 2, title 4, address 5, profile 6, what-next 7,
					// what-next profile 8 and enabled 9.
					Cursor dbCursor1 = ruleDb.queryLocationsByProfile(new String[] { "_id,position,positionType,address,title,address,profile,whatNext,wnProfile,enabled" });
					if (dbCursor1.moveToFirst()) {
						do {
							boolean isGoogle=false;
							boolean isWiFi=false;
							boolean isCell=false;

							// Type 1 is a position rule, 2 Wi-Fi and 3 cell. A flag turns true
							// only when that type's management is off, for example a Wi-Fi rule
							// while Wi-Fi management is off.
							if(!prefs.getBoolean("PowerManagementLocation",false) && dbCursor1.getInt(2)==1){
								isGoogle=true;
							}else isGoogle=false;

							if(!prefs.getBoolean("PowerManagementWiFi",false) && dbCursor1.getInt(2)==2){
								isWiFi=true;
							}else isWiFi=false;

							if(!prefs.getBoolean("PowerManagementCell",false) && dbCursor1.getInt(2)==3){
								isCell=true;
							}else isCell=false;


							// skip rules whose position type is turned off in power management
							if(!isGoogle && !isWiFi && !isCell) {

								rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_rule_location, null);
								contentContainer.addView(rowView);
								// The rule id becomes the view id for the context menu.
								rowView.setId(dbCursor1.getInt(0));
								registerForContextMenu(rowView);

								int ruleId = dbCursor1.getInt(0);
								int ruleProfileId = dbCursor1.getInt(6);
								int ruleWhatNext = dbCursor1.getInt(7);
								int ruleEnabled = dbCursor1.getInt(9);

								textView = (TextView) rowView.findViewById(R.id.t2);
								textView.setText("#" + Integer.toString(ruleId));

								// profile
								if (dbCursor1.getInt(6) != 0) {
									// A profile id of 0 leaves the profile label as laid out.
									profileDb.openReadable();
									Cursor cursor = profileDb.queryProfileById(dbCursor1.getInt(6), new String[]{"profileName"});
									if (cursor.moveToFirst()) {
										textView = (TextView) rowView.findViewById(R.id.t1);
										textView.setText(cursor.getString(0));
									}
									cursor.close();
									profileDb.close();
								}

								// what next
								if (dbCursor1.getInt(7) != 0) {
									// What-next 1 shows a fixed label; 2 shows the name of the
									// profile in column 8; 0 shows nothing.
									if (dbCursor1.getInt(7) == 1) {
										textView = (TextView) rowView.findViewById(R.id.t3);
										textView.setText(getResources().getString(R.string.ContextMenuLocationB));
									}
									// next profile
									else if (dbCursor1.getInt(7) == 2) {
										profileDb.openReadable();
										Cursor cursor = profileDb.queryProfileById(dbCursor1.getInt(8), new String[]{"profileName"});
										if (cursor.moveToFirst()) {
											textView = (TextView) rowView.findViewById(R.id.t3);
											textView.setText(cursor.getString(0));
										}
										cursor.close();
										profileDb.close();
									}
								}

								//location type
								textView = (TextView) rowView.findViewById(R.id.tv1);
								// The first line is the type word, the stored position and, when a
								// title is set, the title in parentheses.
								displayText = "";
								if (dbCursor1.getInt(2) == 1) {
									displayText = displayText + getResources().getString(R.string.ActivityLocationPositionGoogle);
								} else if (dbCursor1.getInt(2) == 2) {
									displayText = displayText + getResources().getString(R.string.ActivityLocationPositionWifi);
								} else if (dbCursor1.getInt(2) == 3) {
									displayText = displayText + getResources().getString(R.string.ActivityLocationPositionCell);
								}
								//position
								displayText = displayText + " " + dbCursor1.getString(1);
								//title
								if (dbCursor1.getString(4).length() > 0) {
									// For example: a Wi-Fi type word, then the network, then ",
									// (Home)" for the title Home.
									displayText = displayText + ", (" + dbCursor1.getString(4) + ")";
								}
								//display
								textView.setText(displayText);

								//address
								displayText = "";
								textView = (TextView) rowView.findViewById(R.id.tv2);
								// The second line is the stored address, or empty.
								if (dbCursor1.getString(5).length() > 0) {
									displayText = dbCursor1.getString(5);
								}
								textView.setText(displayText);

								CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.CheckBox);
								if (ruleEnabled == 1)
									checkBox.setChecked(true);
								else
									checkBox.setChecked(false);

								// The toggle listener gets enabled, profile, what-next and id, the
								// values read for this row.
								checkBox.setOnClickListener(new RuleToggleClickListener(this, ruleEnabled, ruleProfileId, ruleWhatNext, ruleId));


							}

						} while (dbCursor1.moveToNext());
					}else {
					// Shown only when the query returns no rows; if every row is skipped by the
					// filters, the list stays empty without help text.
					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText(getResources().getString(R.string.ActivityInfo1));

					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText("\n" + getResources().getString(R.string.ActivityLocationsInfo));

					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText("\n" + getResources().getString(R.string.ActivityInfo2));

				}
				dbCursor1.close();
				ruleDb.closeDatabase();

			}
			else{

				// All three management prefs are off: a tappable hint to turn them on.
				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				rowView.setOnClickListener(new EnablePowerManagementClickListener(LocalActivities.this));

				textView = (TextView) rowView.findViewById(R.id.tv);
				textView.setText(R.string.PowerManagementRulesOffToOn);

				// The location menu still opens, with items limited by the same prefs.
				buildLocationMenu();
			}
			

		} catch (Exception e) {
			profileManager.logError(context,"Activities Location "+e.toString());
		}
		
	}

	// Lets the user pick the profile applied when this Bluetooth rule's device connects. A grey
	// entry on top goes to ProfileInOffClickListener, and each profile row passes its id to
	// ProfileInValueClickListener. With no profiles the dialog closes with a toast.
	public void showBluetoothProfileInDialog(int ruleId) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);
			
			// Two plain lines separate the header from the entries.
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			
			profileDb.openReadable();
			// Profiles are listed in name order with name in column 0 and id in column 1.
			Cursor dbCursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
			if(dbCursor.moveToFirst()){
				// extra entry above the profile list
				dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);
				parentLL.addView(dialogView);
				textView = (TextView) dialogView.findViewById(R.id.tv);
	        	textView.setText(getResources().getString(R.string.ContextMenuLocationA));
				
	        	// The grey entry is added only when at least one profile exists.
	        	dialogView.setOnClickListener(new ProfileInOffClickListener(this, ruleId, dialog));

				
				do {
					dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(dialogView);
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					// Each row's listener gets the rule id, the profile id and the dialog, so one
					// tap can save and close.
					dialogView.setOnClickListener(new ProfileInValueClickListener(this, ruleId, profileId, dialog));
					    
					textView = (TextView) dialogView.findViewById(R.id.tv);
					textView.setText(tempProfile); 
				} while (dbCursor.moveToNext());
			} else {
				// No profiles: the dialog is dismissed and a long toast explains why.
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();
			
		} catch (Exception e) {
		}
	}

	// Shows the location help dialog: a title, two headed paragraphs and a close button. Not
	// cancelable, so Close is the only way out.
	public void showLocationsHelpDialog(){
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout._parent_linear);
			dialog.show();
			ViewGroup viewGroupTop = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
			ViewGroup viewGroupMiddle = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

			View tempView;
			// A local TextView, separate from the field of the same name, so building this dialog
			// leaves the field alone.
			TextView textView;


			//title
			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
			viewGroupTop.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.MenuBottomHelp));

			tempView=LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			viewGroupMiddle.addView(tempView);

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			viewGroupMiddle.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityInfo1));

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			viewGroupMiddle.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityLocationsInfo));

			tempView=LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			viewGroupMiddle.addView(tempView);

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			viewGroupMiddle.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help1));

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			viewGroupMiddle.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help2));

			tempView=LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			viewGroupMiddle.addView(tempView);


			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
			viewGroupMiddle.addView(tempView);

			//close button
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedDialogClose);
			textView.setOnClickListener(new DismissDialogClickListener(this, dialog));
			TextView textView2 = (TextView) tempView.findViewById(R.id.tv2);

			textView2.setOnClickListener(new EmptyClickListener(this));

			textView2 = (TextView) tempView.findViewById(R.id.tv3);
			textView2.setVisibility(View.GONE);
			textView2.setOnClickListener(new EmptyClickListener(this));

			tempView.findViewById(R.id.vw1).setVisibility(View.GONE);
			tempView.findViewById(R.id.vw2).setVisibility(View.GONE);

		} catch (Exception e) {}
	}

	// This matches showBluetoothProfileInDialog except for the listener classes used for the reset and
	// profile entries.
	public void showBluetoothProfileOutDialog(int ruleId) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);
			
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			
			profileDb.openReadable();
			Cursor dbCursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
			if(dbCursor.moveToFirst()){
				// extra entry above the profile list
				dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);
				parentLL.addView(dialogView);
				textView = (TextView) dialogView.findViewById(R.id.tv);
	        	textView.setText(getResources().getString(R.string.ContextMenuLocationA));
				
	        	// The grey entry here clears the disconnect profile through its own listener.
	        	dialogView.setOnClickListener(new ProfileOutOffClickListener(this, ruleId, dialog));

				
				do {
					dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(dialogView);
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					// Each row passes the rule id and profile id to ProfileOutValueClickListener.
					dialogView.setOnClickListener(new ProfileOutValueClickListener(this, ruleId, profileId, dialog));
					    
					textView = (TextView) dialogView.findViewById(R.id.tv);
					textView.setText(tempProfile); 
				} while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();
			
		} catch (Exception e) {
		}
	}
	
	// Lists all profiles for a calendar rule being set up; a tap passes the profile id and dialog
	// to CancelDialogAndSetRuleListener. Unlike the other pickers it has no entry for no profile.
	public void showCalendarProfileChooserDialog() {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			dialogView = dialog.findViewById(R.id.vw);
			if (colorName.equals("color_red"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.red));
			else if (colorName.equals("color_blue"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.blue));
			else if (colorName.equals("color_purple"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.purple));
			else if (colorName.equals("color_green"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.green));
			else if (colorName.equals("color_orange"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.orange));
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				dialogView.setBackgroundColor(getResources().getColor(R.color.red));
			else
				dialogView.setBackgroundColor(getResources().getColor(R.color.blue));

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);

			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);

			profileDb.openReadable();
			// Same name-ordered query as the other pickers: name in column 0, id in column 1.
			Cursor dbCursor = profileDb.queryProfilesByName(new String[]{"profileName,_id"});
			if (dbCursor.moveToFirst()) {
				do {
					View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(view);
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					// No rule id is passed, only the profile id.
					view.setOnClickListener(new CancelDialogAndSetRuleListener(this, dialog, profileId));

					textView = (TextView) view.findViewById(R.id.tv);
					textView.setText(tempProfile);
				}
				while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();


		} catch (Exception e) {
			// Errors are logged under the Color prefix.
			profileManager.logError(context, "Activities(Color)" + e.toString());
		}
	}

	// Picks the profile applied when a location rule triggers: a grey entry clears it through
	// ClearRuleClickListener, and each profile row sets it through SetRuleClickListener.
	public void showLocationProfileDialog(int ruleId){
		try {
			Dialog dialog = new Dialog(context);

			// set content view
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);
			
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			
			profileDb.openReadable();
			Cursor dbCursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
			if(dbCursor.moveToFirst()){
				// extra entry above the profile list
				dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);
				parentLL.addView(dialogView);
				
	        	// The clear entry gets the rule id and dialog.
	        	dialogView.setOnClickListener(new ClearRuleClickListener(this,ruleId,dialog));
	        	
	        	textView = (TextView) dialogView.findViewById(R.id.tv);
	        	textView.setText(getResources().getString(R.string.ContextMenuLocationA));
	        	
	        	//profile rows
				do {
					dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(dialogView);
					
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					// Each profile row gets the rule id, profile id and dialog.
					dialogView.setOnClickListener(new SetRuleClickListener(this,ruleId,profileId,dialog));
					    
					textView = (TextView) dialogView.findViewById(R.id.tv);
					textView.setText(tempProfile);
				} while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();
			

		} catch (Exception e) {
		}
	}


	// Shows the calendar help dialog with the same structure as the other help dialogs; not
	// cancelable.
	public void showCalendarsHelpDialog()
	{
		try
		{
			// Local views, separate from the fields of the same names.
			View rowView;
			TextView textView;
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout._parent_linear);
			dialog.show();
			
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
			final ViewGroup parent1 = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
			parent.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.MenuBottomHelp));

			rowView = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);		
			parent1.addView(rowView);
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityInfo1));
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityCalendarsInfo));

			rowView = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);		
			parent1.addView(rowView);
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help1));
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help2));
			
			rowView = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);		
			parent1.addView(rowView);

			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedDialogClose);
			textView.setOnClickListener(new DismissDialogClickListener(this, dialog));
			textView = (TextView) rowView.findViewById(R.id.tv2);
			textView.setOnClickListener(new EmptyClickListener(this));
			textView = (TextView) rowView.findViewById(R.id.tv3);
			textView.setVisibility(View.GONE);
			textView.setOnClickListener(new EmptyClickListener(this));
			rowView.findViewById(R.id.vw1).setVisibility(View.GONE);
			rowView.findViewById(R.id.vw2).setVisibility(View.GONE);

		}
		catch(Exception e)
		{
			// Do nothing.
		}
	}
	
	// Picks what happens when a location rule ends: a grey entry for none, a second grey entry
	// shown only when the rule has a profile assigned, then one row per profile. With no profiles
	// the dialog closes with a toast.
	public void showLocationWhatNextDialog(final int ruleIdInt)
	{
		try
		{
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();
			
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
	           
			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);

			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);
				
			profileDb.openReadable();

			final Cursor cursor;
			
			cursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
		
			if (cursor.moveToFirst())
			{				
				colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);		
				parent.addView(colorView);
				// The first grey entry goes to SetWhatNextOffClickListener.
				colorView.setOnClickListener(new SetWhatNextOffClickListener(this, ruleIdInt, dialog));
				textView = (TextView) colorView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.ContextMenuLocationA));

				// The rule database is read while the profile cursor is still open, then closed
				// before the profile rows are added.
				ruleDb.openReadable();
				final Cursor cursor2 = ruleDb.queryLocation(ruleIdInt, new String[] {"profile"});
					// The second entry needs the rule to exist and have a non-zero profile.
					if (cursor2.moveToFirst() && cursor2.getInt(0) != 0)
					{
						colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);	
						parent.addView(colorView);
						colorView.setOnClickListener(new SetWhatNextOneClickListener(this, ruleIdInt, dialog));
						textView = (TextView) colorView.findViewById(R.id.tv);
						textView.setText(getResources().getString(R.string.ContextMenuLocationB));			
					}
					cursor2.close();
					ruleDb.closeDatabase();
					
				do
				{
					colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
					parent.addView(colorView);
					final String profileIdString = cursor.getString(1);
					final String profileNameString = cursor.getString(0);
					// The profile id is passed as a string here, read from column 1.
					colorView.setOnClickListener(new SetWhatNextProfileClickListener(this, ruleIdInt, profileIdString, dialog));
					textView = (TextView) colorView.findViewById(R.id.tv);
					textView.setText(profileNameString);
				}
				while (cursor.moveToNext());
			}
			else
			{
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();				
			}
			cursor.close();
			profileDb.close();
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}

	// Lists charger rules and then battery-level rules while battery management is on; otherwise
	// it shows a tappable hint and the Chargers bottom menu.
	public void loadChargerRules()
	{
		try
		{
			// Reused per row and cleared after each use, so one row's text never carries into the
			// next.
			String stringMinute = "", stringHour = "", stringTime = "";
			int ruleIdInt = 0;

			title = "Chargers";
        	busy = false;
             
            contentContainer.removeAllViews();
            bottomContainer.removeAllViews();

    		// With battery management off no rules are read at all.
    		if (prefs.getBoolean("PowerManagementBattery", false))
    		{
				ruleDb.openReadable();
				// Columns are read by position: 0 id, 1 to 4 start and end hour and minute, 5 to
				// 11 days, 12 odd week, 13 even week, 14 profile, 15 enabled, 16 charger type.
				final Cursor cursor = ruleDb.queryChargersSorted();

				if (cursor.moveToFirst())
				{
					do
					{
						rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_rule_chargers, null);
						contentContainer.addView(rowView);
						// Charger rule ids become view ids below 1000000; battery rows use the
						// range above it.
						rowView.setId(cursor.getInt(0));
						registerForContextMenu(rowView);

						ruleIdInt = cursor.getInt(0);
						// Copied into final locals before the inner profile query reads another
						// cursor.
						final int profileInt = cursor.getInt(14);
						final int enabledInt = cursor.getInt(15);

						// Profile name
						profileDb.openReadable();
						// The profile database is opened and closed once per row while the rule
						// cursor stays open.
						final Cursor cursor2 = profileDb.queryProfileById(profileInt, new String[] {"profileName"});

						if (cursor2.moveToFirst())
						{
							textView = (TextView) rowView.findViewById(R.id.t1);
							// The name is shown only for a positive profile id.
							if (profileInt > 0)
							{
								textView.setText(cursor2.getString(0));
							}
						}
						
						cursor2.close();
						profileDb.close();

						// Rule number
						textView = (TextView) rowView.findViewById(R.id.t2);
						textView.setText("#" + ruleIdInt);

						// Enabled checkbox
						final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.CheckBox);
	
						if (enabledInt == 1)
						{
							checkBox.setChecked(true);
						}
						else
						{
							checkBox.setChecked(false);
						}
	
						// The listener gets the enabled value read here and the rule id.
						checkBox.setOnClickListener(new ToggleChargerRuleEnabledListener(this, enabledInt, ruleIdInt));

						// Charger type: AC, USB, AC+USB
						textView = (TextView) rowView.findViewById(R.id.tv1);
											
						// Type 1 shows AC, 2 shows USB and any other value shows AC+USB.
						if (cursor.getInt(16) == 1) // AC
						{
							stringTime += "AC";							
						}
						else if (cursor.getInt(16) == 2) // USB
						{
							stringTime += "USB";
						}
						else // AC+USB
						{
							stringTime += "AC+USB";
						}
						
						textView.setText(stringTime);
						stringTime = "";

						//Time range
						textView = (TextView) rowView.findViewById(R.id.tv2);
				
						// These go through the shared fields, so after the loop they hold the last
						// row's window.
						startHour = cursor.getInt(1);
						startMinute = cursor.getInt(2);
						endHour = cursor.getInt(3);
						endMinute = cursor.getInt(4);
	
						// Each part is padded to two digits: for example 8:05 to 23:59 shows as
						// 08:05-23:59.
						if (startHour > 9)
						{
							stringHour += startHour;
						}
						else
						{
							stringHour += "0" + startHour;
						}
						stringHour += ":";
	
						if (startMinute > 9)
						{
							stringHour += startMinute;
						}
						else
						{
							stringHour += "0" + startMinute;
						}
						stringHour += "-";
	
						if (endHour > 9)
						{
							stringHour += endHour;
						}
						else
						{
							stringHour += "0" + endHour;
						}
						stringHour += ":";
	
						if (endMinute > 9)
						{
							stringHour += endMinute;
						}
						else
						{
							stringHour += "0" + endMinute;
						}
	
						stringTime += stringHour;
	
						textView.setText(stringTime);
						stringHour = "";
						stringTime = "";
												
						// Day labels are white2 for 1 and grey2 for 0; any other value leaves the
						// layout color.
						day1Enabled = cursor.getInt(5);
						textView = (TextView) rowView.findViewById(R.id.tvDay1);
	
						if (day1Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day1Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}
	
						day2Enabled = cursor.getInt(6);
						textView = (TextView) rowView.findViewById(R.id.tvDay2);

						if (day2Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day2Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day3Enabled = cursor.getInt(7);
						textView = (TextView) rowView.findViewById(R.id.tvDay3);
	
						if (day3Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day3Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day4Enabled = cursor.getInt(8);
						textView = (TextView) rowView.findViewById(R.id.tvDay4);
	
						if (day4Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day4Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day5Enabled = cursor.getInt(9);
						textView = (TextView) rowView.findViewById(R.id.tvDay5);

						if (day5Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day5Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day6Enabled = cursor.getInt(10);
						textView = (TextView) rowView.findViewById(R.id.tvDay6);

						if (day6Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day6Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day7Enabled = cursor.getInt(11);
						textView = (TextView) rowView.findViewById(R.id.tvDay7);

						if (day7Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day7Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						// Odd and even week labels follow the same rule as the day labels.
						oddWeekEnabled = cursor.getInt(12);
						textView = (TextView) rowView.findViewById(R.id.odd);
	
						if (oddWeekEnabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));							
						}
						else if (oddWeekEnabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						evenWeekEnabled = cursor.getInt(13);
						textView = (TextView) rowView.findViewById(R.id.even);
	
						if (evenWeekEnabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (evenWeekEnabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}						
					}
					while (cursor.moveToNext());
				}

				cursor.close();
				ruleDb.closeDatabase();
	    
				// Battery rows are appended after the charger rows in the same container.
				// loadBatteryRules does not clear views, so it must run after the removeAllViews
				// calls above and only once per reload.
				loadBatteryRules();
    		}
    		else
    		{
    			// Tapping the hint turns battery management on through
    			// EnablePowerManagementBatteryListener.
    			rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
    			contentContainer.addView(rowView);
    			rowView.setOnClickListener(new EnablePowerManagementBatteryListener(this));
				textView = (TextView) rowView.findViewById(R.id.tv);
				textView.setText(R.string.PowerManagementRulesOffToOn);

				// The menu shows only help while management is off.
				buildBatteryMenu();
    		}			
		}
		catch (Exception e)
		{
			// The failure is logged and the rows added so far stay on screen.
			profileManager.logError(context, e.toString());
		}
	}
	
	// Shows a themed text dialog for a location rule's title, prefilled from the database; OK
	// passes the rule id to SaveCapitalizedTitleListener. The Locations list is rebuilt right
	// after the dialog opens.
	@SuppressLint("DefaultLocale")
	public void showLocationTitleDialog(final int ruleIdInt)
	{
		try
		{		
			displayText = "";
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_edit_text);
			dialog.show();

			textView = (TextView) dialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.ActivityLocationTitleForLocation));

	        // The theme color here is applied to the title text's background.
	        if (colorName.equals("color_red") == true)
	        {
	    		textView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
	    	else if(colorName.equals("color_purple") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.purple));
	    	}
	    	else if(colorName.equals("color_green") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.green));
	    	}
	    	else if(colorName.equals("color_orange") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.orange));
	    	}
	    	else if(colorName.equals("color_black") == true && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
		    	textView.setBackgroundColor(getResources().getColor(R.color.red));
			}
	    	else
	    	{
		    	textView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}

			ruleDb.openReadable();

			// A missing rule leaves the cursor empty, getString throws and the catch ends the
			// method quietly.
			final Cursor cursor = ruleDb.queryLocation(ruleIdInt, new String[] {"title"});
			cursor.moveToFirst();
			displayText = cursor.getString(0);
			cursor.close();
			ruleDb.closeDatabase();
			
			final EditText editText = (EditText) dialog.findViewById(R.id.DialogEditText);
			// An empty title leaves the edit box blank.
			if (displayText.length() > 0)
			{
				editText.setText(displayText);
			}
			editText.addTextChangedListener(new RenameTextWatcher(this, editText));
			final Button cancelButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
			final Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			// OK gets the rule id and the dialog.
			okButton.setOnClickListener(new SaveCapitalizedTitleListener(this, ruleIdInt, dialog));

			// The list behind the dialog is rebuilt now, not after saving.
			loadLocations();
		}
		catch (Exception e)
		{
			// don't do anything
		}
	}
	
	// Appends one row per battery-level rule to contentContainer without clearing it, so it must
	// follow the charger rows in loadChargerRules. Each row shows the level threshold, the profile
	// and an enabled box. Errors are swallowed.
	public void loadBatteryRules()
	{
		String stringTime = "";
		int enabledInt;
		int ruleIdInt = 0;
	
		try
		{
			ruleDb.openReadable();

			// Columns are read by position: 0 id, 1 level, 2 enabled, 3 profile.
			final Cursor cursor = ruleDb.queryBatteriesByLevel();

			if (cursor.moveToFirst())
			{				
				do
				{
					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_rule_calendar, null);
					contentContainer.addView(rowView);
					// Adding 1000000 keeps battery view ids apart from charger ids. Battery rule 4
					// gets view id 1000004, which onCreateContextMenu recognises and maps back to
					// 4.
					rowView.setId(cursor.getInt(0) + 1000000);
					registerForContextMenu(rowView);
					
					ruleIdInt = cursor.getInt(0);
					final int batteryLevelInt = cursor.getInt(1);
					enabledInt = cursor.getInt(2);
					final int profileInt = cursor.getInt(3);

					// Enabled checkbox
					final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.CheckBox);
	
					if (enabledInt == 1)
					{
						checkBox.setChecked(true);
					}
					else
					{
						checkBox.setChecked(false);
					}					

					// The listener gets the enabled value read here and the rule id.
					checkBox.setOnClickListener(new ToggleBatteryRuleEnabledListener(this, enabledInt, ruleIdInt));
					
					// Profile name
					profileDb.openReadable();
					final Cursor cursor2 = profileDb.queryProfileById(profileInt, new String[] {"profileName"});

					if (cursor2.moveToFirst())
					{
						textView = (TextView) rowView.findViewById(R.id.t1);
						if (profileInt > 0)
						{
							textView.setText(cursor2.getString(0));
						}
					}
					
					cursor2.close();
					profileDb.close();

					// Rule number
					textView = (TextView) rowView.findViewById(R.id.t2);
					textView.setText("#" + ruleIdInt);

					// Rule text
					textView = (TextView) rowView.findViewById(R.id.tv1);
					// The text reads as the level word, then "<", then the threshold, for example
					// "< 30".
					stringTime += getResources().getString(R.string.BatteryLevel1) + " < " + Integer.toString(batteryLevelInt);
					textView.setText(stringTime);
					stringTime = "";
					textView = (TextView) rowView.findViewById(R.id.tv2);
					stringTime = getResources().getString(R.string.ActivityBattery);
					textView.setText(stringTime);
					stringTime = "";
				}
				while (cursor.moveToNext());
			}
			
			cursor.close();
			ruleDb.closeDatabase();
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}	

	// Deletes the location rule and rebuilds the Locations tab. Errors are swallowed.
	public void deleteLocationRule(final int ruleIdInt)
	{
		try
		{
			ruleDb.openWritable();
			ruleDb.deleteLocation(ruleIdInt);
			ruleDb.closeDatabase();
			loadLocations();
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}
	
	// Offers four fixed choices for a new rule: AC, USB, AC+USB and a battery level. The listener
	// class names number them One, Two, Three and Zero in that order; each gets the dialog.
	public void showChargerTypeDialog()
	{
		try
		{
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			colorView = dialog.findViewById(R.id.vw);

			if (colorName.equals("color_red") == true)
	        {
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
	    	else if(colorName.equals("color_purple") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.purple));
	    	}
	    	else if(colorName.equals("color_green") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.green));
	    	}
	    	else if(colorName.equals("color_orange") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.orange));
	    	}
	    	else if(colorName.equals("color_black") == true && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
		    	colorView.setBackgroundColor(getResources().getColor(R.color.red));
			}
	    	else
	    	{
		    	colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
	    	
			// The header text names the choice being made.
			textView = (TextView) dialog.findViewById(R.id.tv);
			textView.setText(R.string.ActivityChargerType);				
			
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
	           
			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);

			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);
			
			View optionView;

			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			parent.addView(optionView);
			// AC goes to the mode-one listener.
			optionView.setOnClickListener(new CancelDialogSetModeOneListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText("AC");

			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			parent.addView(optionView);
			optionView.setOnClickListener(new CancelDialogSetModeTwoListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText("USB");

			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			parent.addView(optionView);
			optionView.setOnClickListener(new CancelDialogSetModeThreeListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText("AC+USB");
			
			
			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			parent.addView(optionView);
			// The battery level choice goes to the mode-zero listener.
			optionView.setOnClickListener(new CancelDialogSetModeZeroListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText(R.string.BatteryLevel1);
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}

	// Shows a themed text dialog for a new calendar keyword; OK passes the dialog and profile id
	// to AddKeywordIfNewListener.
	public void showAddDialog(final int profileId) {
		try {
			displayText = "";
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_edit_text);
			dialog.show();

			colorView = dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
			} else if (colorName.equals("color_black")) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
				} else {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
				}
			} else {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			}

			textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogTitle);
			textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityCalendarsDialogAdd1));

			final EditText editText = (EditText) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogEditText);
			editText.addTextChangedListener(new RenameTextWatcher(this, editText));

			Button cancel_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonCancel);
			cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog));

			Button ok_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonOk);
			// The listener gets the profile id chosen before this dialog.
			ok_button.setOnClickListener(new AddKeywordIfNewListener(this, dialog, profileId));

		} catch (Exception e) {
			profileManager.logError(context, "Activities(CalendarAdd)" + e.toString());
		}
	}

	// Shows the charger help dialog: title, three headed paragraphs and a close button.
	public void showChargersHelpDialog() {
		try {
			// Create Dialog
			final Dialog helpDialog = new Dialog(context);
			helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so only Close dismisses it.
			helpDialog.setCancelable(false);
			helpDialog.setContentView(com.mivonia.handy.profiles.sell.R.layout._parent_linear);
			helpDialog.show();

			// Find View Groups
			ViewGroup topViewGroup = (ViewGroup) helpDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.viewGroupTop);
			ViewGroup middleViewGroup = (ViewGroup) helpDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.viewGroupMiddle);

			// Title
			View row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_title, null);
			topViewGroup.addView(row);
			TextView label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.MenuBottomHelp));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Section 1
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text_medium, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp1));

			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp2));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Section 2
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text_medium, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp3));

			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityChargerHelp4));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Section 3
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text_medium, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help1));

			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_text, null);
			middleViewGroup.addView(row);
			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			label.setText(context.getResources().getString(com.mivonia.handy.profiles.sell.R.string.Help2));

			middleViewGroup.addView(LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._spacer_20, null));

			// Buttons
			row = LayoutInflater.from(context).inflate(com.mivonia.handy.profiles.sell.R.layout._dialog_part_buttons, null);
			middleViewGroup.addView(row);

			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv1);
			label.setText(com.mivonia.handy.profiles.sell.R.string.SharedDialogClose);
			label.setOnClickListener(new DismissDialogClickListener(this, helpDialog));

			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv2);
			label.setOnClickListener(new EmptyClickListener(this));

			label = (TextView) row.findViewById(com.mivonia.handy.profiles.sell.R.id.tv3);
			label.setVisibility(View.GONE);
			label.setOnClickListener(new EmptyClickListener(this));

			row.findViewById(com.mivonia.handy.profiles.sell.R.id.vw1).setVisibility(View.GONE);

			row.findViewById(com.mivonia.handy.profiles.sell.R.id.vw2).setVisibility(View.GONE);

		} catch (Exception e) {
		}
	}

	// Lists all profiles for an existing calendar rule; a tap passes the rule id, profile id and
	// dialog to SaveRuleProfileListener. With no profiles the dialog closes with a toast.
	public void showCalendarProfileDialog(final int ruleId) {
		try {
			final Dialog assignProfileDialog = new Dialog(context);
			assignProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			assignProfileDialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_assign_profile);
			assignProfileDialog.setCancelable(true);
			assignProfileDialog.show();

			colorView = assignProfileDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.vw);
			if (colorName.equals("color_red"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
			else if (colorName.equals("color_blue"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			else if (colorName.equals("color_purple"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
			else if (colorName.equals("color_green"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
			else if (colorName.equals("color_orange"))
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
			else if (colorName.equals("color_black")) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
				else
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			} else
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));

			ViewGroup viewGroup = (ViewGroup) assignProfileDialog.findViewById(com.mivonia.handy.profiles.sell.R.id.parent);

			colorView = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_line, null);
			viewGroup.addView(colorView);
			colorView = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_line, null);
			viewGroup.addView(colorView);

			// Open database and query profiles
			profileDb.openReadable();
			Cursor cursor = profileDb.queryProfilesByName(new String[] { "profileName,_id" });
			if (cursor.moveToFirst()) {
				do {
					View profileRow = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.dialog_assign_profile_profile, null);
					viewGroup.addView(profileRow);

					// The profile id is passed as a string here.
					final String rowId = cursor.getString(1);
					final String rowName = cursor.getString(0);

					// No clear entry: a calendar rule can only be moved to another profile here.
					profileRow.setOnClickListener(new SaveRuleProfileListener(this, ruleId, rowId, assignProfileDialog));

					textView = (TextView) profileRow.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
					textView.setText(rowName);

				} while (cursor.moveToNext());
			} else {
				assignProfileDialog.dismiss();
				Toast.makeText(context, getResources().getString(com.mivonia.handy.profiles.sell.R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			cursor.close();
			profileDb.close();
		} catch (Exception e) {
			profileManager.logError(context, "Activities(CalendarProfile)" + e.toString());
		}
	}

	// Lists timer rules with time, profile name, day and week flags and an enabled box; with none
	// it shows help text. Errors show as a long toast.
	public void refreshTimers() {
		try {
			// Global strings and items
			title = "Timers";
			busy = false;

			// Remove all views
			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();

			// Set up database
			ruleDb.openReadable();
			// Columns are read by position: 0 id, 1 hour, 2 minute, 3 to 9 days, 10 odd week, 11
			// even week, 12 profile, 13 enabled.
			Cursor cursor = ruleDb.queryTimersSorted();
			if (cursor.moveToFirst()) {
				do {

					// SETUP
					rowView = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_rule_timers, null);
					contentContainer.addView(rowView);
					rowView.setId(cursor.getInt(0));
					registerForContextMenu(rowView);
					// The rule id is used as the view id and passed to the toggle listener.
					final int TIMER = cursor.getInt(0);
					final int PROFILE_ID = cursor.getInt(12);
					final int ENABLED = cursor.getInt(13);

					// Set Up Checkbox
					final CheckBox checkBox = (CheckBox) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.CheckBox);
					if (ENABLED == 1) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					// The listener gets the enabled value read here and the rule id.
					checkBox.setOnClickListener(new ToggleRuleClickListener(this, ENABLED, TIMER));

					// PROFILE
					profileDb.openReadable();
					Cursor profileCursor = profileDb.queryProfileById(PROFILE_ID, new String[] { "profileName" });
					// With no matching profile row the label keeps its layout text.
					if (profileCursor.moveToFirst()) {

						// Set text view
						textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t1);

						// if profile is 0 display 'not set'
						if (PROFILE_ID > 0) {
							// The not-set text shows only when a row for id 0 exists.
							textView.setText(profileCursor.getString(0));
						} else {
							textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityLocationNotSet));
						}
					} // End of profile cursor

					profileCursor.close();
					profileDb.close();

					// Set Text For Second Text Field
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t2);
					textView.setText("#" + Integer.toString(TIMER));

					// Set Time
					hour = cursor.getInt(1);
					minute = cursor.getInt(2);

					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvTime);
					textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					displayText = "";

					// Time is padded to two digits each side, for example 8:05 shows as 08:05.
					if (hour > 9) {
						displayText = "" + displayText + hour;
					} else {
						displayText = "" + displayText + "0" + hour;
					}
					displayText = "" + displayText + ":";

					if (minute > 9) {
						displayText = "" + displayText + minute;
					} else {
						displayText = "" + displayText + "0" + minute;
					}

					textView.setText(displayText);

					// Day labels are white2 for 1 and grey2 for 0; other values keep the layout
					// color.
					day1Enabled = cursor.getInt(3);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay1);
					if (day1Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day1Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day2Enabled = cursor.getInt(4);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay2);
					if (day2Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day2Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day3Enabled = cursor.getInt(5);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay3);
					if (day3Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day3Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day4Enabled = cursor.getInt(6);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay4);
					if (day4Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day4Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day5Enabled = cursor.getInt(7);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay5);
					if (day5Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day5Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day6Enabled = cursor.getInt(8);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay6);
					if (day6Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day6Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					day7Enabled = cursor.getInt(9);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tvDay7);
					if (day7Enabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (day7Enabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					oddWeekEnabled = cursor.getInt(10);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.odd);
					if (oddWeekEnabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (oddWeekEnabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}
					evenWeekEnabled = cursor.getInt(11);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.even);
					if (evenWeekEnabled == 1) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					} else if (evenWeekEnabled == 0) {
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.grey2));
					}

				} while (cursor.moveToNext());
			} else {

				rowView = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_medium, null);
				contentContainer.addView(rowView);

				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityInfo1));

				rowView = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);

				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText("\n" + getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityTimersInfo));
				rowView = LayoutInflater.from(getBaseContext()).inflate(com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);

				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText("\n" + getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityInfo2));
			}
			cursor.close();
			ruleDb.closeDatabase();

		} // End of top try
		catch (Exception e) {
			Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
		}
	} // End of refresh timers

	// Shows a themed text dialog prefilled with a calendar rule's keyword; OK passes the row id to
	// SaveKeywordListener.
	public void showEditKeywordDialog(final int rowId) {
		try {

			// Get Row
			ruleDb.openReadable();
			// The id is matched as a quoted value in the selection.
			Cursor cursor = ruleDb.queryCalendars(new String[] { "keyword" }, "_id='" + rowId + "'", null);
			// A missing row leaves the edit box empty.
			if (cursor.moveToNext()) {
				displayText = cursor.getString(0);
			} else {
				displayText = "";
			}
			cursor.close();
			ruleDb.closeDatabase();

			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_edit_text);
			dialog.show();

			colorView = dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
			} else if (colorName.equals("color_black")) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
				} else {
					colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
				}
			} else {
				colorView.setBackgroundColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
			}

			textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogTitle);
			textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityCalendarsDialogAdd1));

			final EditText editBox = (EditText) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogEditText);
			editBox.setText(displayText);
			editBox.addTextChangedListener(new RenameTextWatcher(this, editBox));

			Button cancel_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonCancel);
			cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog));

			Button ok_button = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonOk);
			// The listener gets the row id and dialog.
			ok_button.setOnClickListener(new SaveKeywordListener(this, rowId, dialog));

		} catch (Exception e) {
			profileManager.logError(context, "Activities(CalendarEdit)" + e.toString());
		}
	}

	// Grab Results
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		// Handles two results: request 2 is a ringtone pick, and request 1001 (the requestCode
		// field) is a purchase.
		super.onActivityResult(requestCode, resultCode, resultData);

		// A cancelled pick changes nothing.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {

				try {
					// The picker returns a null URI when silent is chosen; toString then throws
					// and the catch stores the default ringtone URI.
					Uri result = (Uri) resultData.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					prefsEditor.putString("PrefsNotificationRingtone", result.toString());
					prefsEditor.commit();
				} catch (Exception e) {
					// Fall back to the default ringtone
					prefsEditor.putString("PrefsNotificationRingtone", "content://settings/system/ringtone");
					prefsEditor.commit();
					Log.e("startActivityForResult", e.toString());
				}
			}
		}

		// The purchase result is checked whatever the result code.
		if (requestCode == this.requestCode) {
			// The purchase record comes back as JSON text.
			String purchaseData = resultData.getStringExtra("INAPP_PURCHASE_DATA");

			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");

					// startPurchase set developerPayload to the package name, so a match means the
					// purchased product is the one whose id is the package name.
					if (sku.equals(developerPayload)) {
						prefsEditor.putBoolean("peim", true);
						prefsEditor.commit();

						// The list is rebuilt so the full-version banner disappears.
						showFastSwitch();
					}

				} catch (JSONException e) {
				}
			}
		}

	}

  	
    // Decodes the chosen item and dispatches on the tab. Item ids are the row id times ten plus an
    // action digit, so 37 means row 3, action 7. On Chargers, displayMode picks charger or battery
    // actions.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	
    	Log.d("onContextItemSelected", Integer.toString(item.getItemId()));
    	
    	// Item ids encode the row id times ten plus the chosen action
        int rowId=item.getItemId()/10;
        // Remainder of the division above, 0 to 9.
        int action=item.getItemId()-(rowId*10);
        
    	// FastSwitch actions: 1 edit, 2 icon, 3 rename, 4 delete, 5 up, 6 down, 7 copy.
    	if (title.equals("FastSwitch")){
       		if (action==1){
       			editProfile(rowId);
        	}
        	else if (action==2){
        		openProfileIcon(rowId);
 
        	}
        	else if (action==3){
        		showRenameDialog(rowId);
        	}
        	else if (action==4){
        		deleteProfile(rowId);
        	}       	
        	else if (action==5){
        		moveProfile(rowId,"UP");
        	}
        	else if (action==6){
        		moveProfile(rowId,"DOWN");
        	}
        	else if (action==7){
        		showProfileNameDialog(rowId);
        	}        	
    	}
    	
    	else if (title.equals("Chargers")){
           	// Charger rows: 4 change type, 1 assign profile, 2 edit, 3 delete.
           	if (displayMode==1){
               	if (action==4){
               		showChargerTypeDialog(rowId);
            	}
            	else if (action==1){
               		showAssignDialog(rowId);
            	}
            	else if (action==2){
               		showChargerRuleSettings(rowId);
            	}
            	else if (action==3){
               		deleteChargerRule(rowId);
           	 	}
            }
           	else if(displayMode==2){                   		
               	// Battery rows: 1 assign profile, 2 edit level, 3 delete. Example: battery view
               	// 1000004 with Edit gives item 42, so showBatteryLevelDialog(4).
               	if (action==1){
               		showProfilePicker(rowId);
            	}
            	else if (action==2){
               		showBatteryLevelDialog(rowId);
            	}
            	else if (action==3){
            		deleteBatteryRule(rowId);
           	 	}
            }        	
    	}
    	
    	else if (title.equals("Timers")){
          	if (action==1){
           		showAssignProfile(rowId);
        	}
        	else if (action==2){
           		showTimerRuleSettings(rowId);
        	}
        	else if (action==3){
           		deleteTimerRule(rowId);
       	 	}
    	}
    	
    	else if (title.equals("Locations")){
           	if (action==1){
           		showLocationProfileDialog(rowId);
        	}
        	else if (action==2){
           		showLocationWhatNextDialog(rowId);
        	}
        	else if (action==3){
           		showLocationTitleDialog(rowId);
        	}
        	else if (action==4){
           		deleteLocationRule(rowId);
       	 	}         	
    	}
    	
    	else if (title.equals("Calendars")){
           	if (action==1){
           		showCalendarProfileDialog(rowId);
        	}
        	else if (action==2){
           		showEditKeywordDialog(rowId);
        	}
        	else if (action==3){
           		deleteCalendarEntry(rowId);
       	 	}        	
    	}

    	else if (title.equals("Bluetooth")){
           	if (action==1){
           		showBluetoothProfileInDialog(rowId);
        	}
        	else if (action==2){
           		showBluetoothProfileOutDialog(rowId);
        	}       	
    	}

        // The superclass result is returned after handling.
        return super.onContextItemSelected(item);
    }
    
    // Sets up shared state in a fixed order (backup notice, context, prefs, optional English
    // locale, system services, database helpers, theme color, background services, package info,
    // layout, containers) and ends with the license check, which builds the first tab.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);

        // The backup service is told data changed on every creation.
        backupData();
        
        // Must precede every use of context below.
        context=this;

		// Preferences and the single editor come first, since almost everything after reads them.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		
 		// Switching to English before setContentView means every resource string loaded afterwards
 		// is English.
 		if (prefs.getBoolean("EnforceEnglish", false)==true){
 			
 			Locale locale = new Locale("en");
 	        Locale.setDefault(locale);
 	        Configuration config = new Configuration();
 	        config.locale = locale;
 	        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
 		}
 		
        // The database helpers are created here, opened only later by the methods that use them.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
      	profileDb  = new ProfileDatabase(context);
    	ruleDb  = new ProfileController(context);
    	wifiDb  = new WifiDatabase(context);

    	// The default color_black gives red before Honeycomb and blue afterwards in every theme
    	// chain.
    	colorName=prefs.getString("iconColor", "color_black");
           
    	// Starts the background services on every creation.
    	profileManager.startServices(context);
    	
        // A failed lookup leaves appName and appVersion null.
        try {
        	PackageInfo info= getPackageManager().getPackageInfo(getPackageName(), 0);
        	appName = info.packageName;
        	appVersion = info.versionName;

        } 
        catch (PackageManager.NameNotFoundException e){}
              
        // The containers below exist only after this layout is set.
        setContentView(R.layout.activity_default);
 
        rootGroup=(ViewGroup)findViewById(R.id.viewGroupTop);
        contentContainer=(ViewGroup)findViewById(R.id.viewGroupMiddle);
        bottomContainer=(ViewGroup)findViewById(R.id.viewGroupBottom);
  
    	// The tab is built only if the license check passes.
    	checkLicense();
    }

    
    // Builds the long-press menu for a row, encoding each item id as the row's view id times ten
    // plus an action digit. On Chargers it also records in displayMode whether the row is a
    // charger or a battery rule.
    @Override
    public void  onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        
    	// A view id of 4 yields items 41, 42 and so on.
    	int id= v.getId()*10;
    	
    	// Items are added in display order, which differs from the action numbers: edit 1, rename
    	// 3, copy 7, delete 4, icon 2, up 5, down 6.
    	if (title.equals("FastSwitch")){        	
              menu.add(Menu.NONE,id+1, Menu.NONE, getResources().getString(R.string.ContextMenuEdit));
        	
              menu.add(Menu.NONE,id+3, Menu.NONE, getResources().getString(R.string.ContextMenuRename));
              
              menu.add(Menu.NONE,id+7, Menu.NONE, getResources().getString(R.string.ContextMenuCopy));
              
              menu.add(Menu.NONE,id+4, Menu.NONE, getResources().getString(R.string.ContextMenuDelete));

              menu.add(Menu.NONE,id+2, Menu.NONE, getResources().getString(R.string.ContextMenuIcon));
              
              menu.add(Menu.NONE,id+5, Menu.NONE, getResources().getString(R.string.ContextMenuMoveUp));
              
              menu.add(Menu.NONE,id+6, Menu.NONE, getResources().getString(R.string.ContextMenuMoveDown));
    	}
    	
    	else if (title.equals("Chargers")){
    	       	
    		// Ids from 1000000 up belong to battery level rows
    		if( v.getId()<1000000){
    			// Below 1000000 the row is a charger rule.
    			displayMode=1;
            	
               menu.add(Menu.NONE,(v.getId()*10)+4, Menu.NONE, getResources().getString(R.string.ActivityChargerTypeChange)); 
                
            	menu.add(Menu.NONE,(v.getId()*10)+1, Menu.NONE, getResources().getString(R.string.RuleAssign));
                    
                menu.add(Menu.NONE,(v.getId()*10)+2, Menu.NONE, getResources().getString(R.string.RuleEdit));

                menu.add(Menu.NONE,(v.getId()*10)+3, Menu.NONE, getResources().getString(R.string.RuleDelete));	
    		}
    		else{
               // A battery row: 1000000 is subtracted, so rule 4 gives items 41 to 43.
               displayMode=2;
               
            	menu.add(Menu.NONE,((v.getId()-1000000)*10)+1, Menu.NONE, getResources().getString(R.string.RuleAssign));
                    
                menu.add(Menu.NONE,((v.getId()-1000000)*10)+2, Menu.NONE, getResources().getString(R.string.RuleEdit));

                menu.add(Menu.NONE,((v.getId()-1000000)*10)+3, Menu.NONE, getResources().getString(R.string.RuleDelete));    			
    		}
    	}
       	
    	else if (title.equals("Timers")){
              // Timers get assign, edit and delete, actions 1 to 3.
              menu.add(Menu.NONE,(v.getId()*10)+1, Menu.NONE, getResources().getString(R.string.ContextMenuAssignTimer));
            
              menu.add(Menu.NONE,(v.getId()*10)+2, Menu.NONE, getResources().getString(R.string.ContextMenuEditTimer));

              menu.add(Menu.NONE,(v.getId()*10)+3, Menu.NONE, getResources().getString(R.string.ContextMenuDeleteTimer));
    	}
        
    	else if (title.equals("Locations")){
              menu.add(Menu.NONE,id+1, Menu.NONE, getResources().getString(R.string.ContextMenuAsignLocationIn));
            
              menu.add(Menu.NONE,id+2, Menu.NONE, getResources().getString(R.string.ContextMenuAsignLocationOt));
            	
              menu.add(Menu.NONE,id+3, Menu.NONE, getResources().getString(R.string.ContextMenuTitleLocation));

              menu.add(Menu.NONE,id+4, Menu.NONE, getResources().getString(R.string.ContextMenuDeleteLocation));
    	}  
       	
    	else if (title.equals("Calendars")){
              menu.add(Menu.NONE,id+1, Menu.NONE, getResources().getString(R.string.ContextMenuAsignCalendar));
            
              menu.add(Menu.NONE,id+2, Menu.NONE, getResources().getString(R.string.ContextMenuEditCalendar));

              menu.add(Menu.NONE,id+3, Menu.NONE, getResources().getString(R.string.ContextMenuDeleteCalendar));
    	}       	
        
    	else if (title.equals("Bluetooth")){
            menu.add(Menu.NONE,id+1, Menu.NONE, getResources().getString(R.string.ContextMenuAsignLocationIn));
          
            menu.add(Menu.NONE,id+2, Menu.NONE, getResources().getString(R.string.ContextMenuAsignLocationOt));
        } 
    	
    	// The superclass adds nothing of its own after these items.
    	super.onCreateContextMenu(menu, v, menuInfo);
    }

    
    // Handles the Menu and Back keys by tab and busy; all other keys go to the superclass.
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Menu and Back are reported as handled.
		boolean result=true;

	    // Menu opens the tab's bottom menu; Bluetooth has none, so the key does nothing there.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        

	            if (title.equals("FastSwitch")){
	            	buildProfilesMenu();
	            }
	            else if (title.equals("Chargers")){
	            	buildBatteryMenu();
	            }
	            else if (title.equals("Timers")){
	            	buildAddRuleMenu();
	            }
	            else if (title.equals("Locations")){
	            	buildLocationMenu();
	            }
	            else if (title.equals("Calendars")){
	            	buildCalendarMenu();
	            }    
	            else if (title.equals("Preferences")){
	            	buildHelpMenu();
	            }
      }
	    
      else if ((keyCode == KeyEvent.KEYCODE_BACK)&&(busy)){       
         
    	 // Back with a menu open closes the menu and keeps the activity.
    	 busy=false;
    	 bottomContainer.removeAllViews();
    	 
         // On FastSwitch the switch bar is rebuilt in place of the closed menu.
         if (title.equals("FastSwitch")){ 
        	 showBottomMenu(); 
         }
      }
      
      else if ((keyCode == KeyEvent.KEYCODE_BACK)&&(busy==false)){

    	  // Back with no menu finishes the activity, with FastSwitch as the title.
    	  title="FastSwitch";
    	  finish();
      }    
      
	    else {
	        // Other keys get the default handling.
	        result=super.onKeyDown(keyCode, event);
	    }
	    
	    return result;
	}

    
    // Unbinds billing, saves the fast switch step and either finishes the activity or saves the
    // current tab. It finishes only when backPressEnabled is true and screenHeight equals the
    // height recorded at the previous pause.
    @Override
    protected void onPause(){
    
    	super.onPause();

    	try{
    		
    		// Matches the bind in onResume.
    		unbindBillingService();

    		colorApplied=false;
  		
    		// Committed on both branches below.
    		prefsEditor.putInt("fastSwitchStep",fastSwitchStep);
    		
			// screenHeight is compared with the height recorded at the previous pause, so this check must
			// come before lastScreenHeight is updated below.
			if ((backPressEnabled)&&(screenHeight==lastScreenHeight)){
    		    
	    		// The next start goes to FastSwitch.
	    		prefsEditor.putString("ContextMenu", "FastSwitch");
	        	prefsEditor.commit();
	        	
	          	finish();
	        }
	        else{
	    		// initActivity uses this stored value when the launch intent has no extras, and
	    		// always when it is Preferences. Example: the first pause after launch compares a
	    		// real height with 0 and lands here; if the apply-profile path left screenHeight
	    		// at 0, the first pause finishes instead.
	    		prefsEditor.putString("ContextMenu", title);
	        	prefsEditor.commit();	        	
	        }
			
    	    // Recorded after the test, for the next pause to compare against.
    	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	    lastScreenHeight = displayMetrics.heightPixels;
    	}
    	catch(Exception e){profileManager.logError(context, "Activities(Pause)" + e.toString());}	
    }
    
    // Binds billing on every resume, matched by the unbind in onPause.
    @Override
    protected void onResume(){

    	super.onResume();
    	
    	bindBillingService();
    }
    
    
    // Lists all profiles in a themed dialog; a tap passes the profile id, name and dialog to
    // ConfirmDialogClickListener. With no profiles the dialog closes with a toast.
    public void  showProfileChooserDialog() {
    	
 	   try{
	        View rowView;
	        
	        Dialog dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_assign_profile);
	        dialog.setCancelable(true);
	        dialog.show();

	        colorView=dialog.findViewById(R.id.vw);
	    	
	    	if (colorName.equals("color_red")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
		    else if (colorName.equals("color_purple")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			}
		    else if (colorName.equals("color_green")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.green));
			}
		    else if (colorName.equals("color_orange")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.orange));
		    }
	        else if ((colorName.equals("color_black"))&&(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}	        
	    	
	        ViewGroup parent=(ViewGroup)dialog.findViewById(R.id.parent);
	      			        
	        colorView= LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line,null);
	        parent.addView(colorView);

	        colorView= LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line,null);
	        parent.addView(colorView);
 	        
 			profileDb.openReadable();  	          		
 	  		Cursor cProfile = profileDb.queryProfilesByName(new String[] {"profileName,_id"});

	  		if(cProfile.moveToFirst()){
	   			do {    			
	   				
	    				rowView= LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile,null);
	    				parent.addView(rowView);
	    				
	    				final int id=cProfile.getInt(1);
	    				final String profName=cProfile.getString(0);

	    				// The listener gets the name too, for its confirmation text.
	    				rowView.setOnClickListener(new ConfirmDialogClickListener(this,dialog,id,profName));
	    				
	    				textView=(TextView)rowView.findViewById(R.id.tv);
	       				
	    				textView.setText(profName);
	    				
	       			}while (cProfile.moveToNext());
	  		}
	  		else{ 
	  		 	dialog.dismiss();
	  			Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
	  		}
	  		  		
	  		cProfile.close();
			
	  		profileDb.close();
 	  		
 	   }catch(Exception e){ }
       
     }    

    
    // Deletes the calendar rule and rebuilds the Calendars tab. Errors are swallowed.
    public void deleteCalendarEntry(int id){
    	
 		try{
 			ruleDb.openWritable();
 			
 			ruleDb.deleteCalendar(id);
 			
 			ruleDb.closeDatabase();
 			
 			rebuildCalendarList();
 		}
 		catch (Exception e){
 			
 		}
    }    
    
    
 	// Shows the timer help dialog: title, two headed paragraphs and close; not cancelable.
 	public void  showTimersHelpDialog() {
 		
 		try{	
 				View rowView;

       			Dialog dialog = new Dialog(context);
       			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       			dialog.setCancelable(false);
       			dialog.setContentView(R.layout._parent_linear);
       			dialog.show();
     			
       			// These locals share names with the activity's fields but refer to the dialog's
       			// groups, so nothing here touches the screen behind.
       			ViewGroup rootGroup=(ViewGroup)dialog.findViewById(R.id.viewGroupTop);
       			ViewGroup contentContainer=(ViewGroup)dialog.findViewById(R.id.viewGroupMiddle);

 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_title,null);
 	        	rootGroup.addView(rowView); 

 	        	((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.MenuBottomHelp));        	
       
 	        	rowView= LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
    	        contentContainer.addView(rowView);                  		        	

     	        rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
     	        contentContainer.addView(rowView); 

     				((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.ActivityInfo1));
				
 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
 	        	contentContainer.addView(rowView); 

 	        		((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.ActivityTimersInfo));

				rowView= LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
  	        	contentContainer.addView(rowView);                  				

 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
     	        contentContainer.addView(rowView); 

     				((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.Help1));
				
 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
 	        	contentContainer.addView(rowView); 

 	        		((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.Help2));
 	        		
 				rowView= LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
  	        	contentContainer.addView(rowView);   

 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
 	        	contentContainer.addView(rowView); 
 	        	
 	        	TextView tv=(TextView)rowView.findViewById(R.id.tv1);
 	        	tv.setText(R.string.SharedDialogClose);
 	        	tv.setOnClickListener(new DismissDialogClickListener(this,dialog));
 	        	
 	        	tv=(TextView)rowView.findViewById(R.id.tv2);
 	        	tv.setOnClickListener(new EmptyClickListener(this));
 	        	
 	        	tv=(TextView)rowView.findViewById(R.id.tv3);
 	        	tv.setVisibility(View.GONE);
 	        	tv.setOnClickListener(new EmptyClickListener(this));

 	        	rowView.findViewById(R.id.vw1).setVisibility(View.GONE);

 	        	rowView.findViewById(R.id.vw2).setVisibility(View.GONE);
 	        	
 		}catch(Exception e){ }	
 	}
    
    
    // Shows the battery-level form with a seek bar from 0 to 50, starting at 30 for a new rule (id
    // 0) or the stored level for an existing one. OK passes the id and dialog to
    // SaveBatteryLevelListener.
    public void  showBatteryLevelDialog(final int id) {
    	
    	try {  		
         	Dialog dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setCancelable(true);
			
	    	// The layout is chosen by theme; each variant carries its own colored seek bar.
	    	if (colorName.equals("color_red")){
	    		dialog.setContentView(R.layout.dialog_edit_seekbar_red);
	    	}
	    	else if (colorName.equals("color_blue")){
	    		dialog.setContentView(R.layout.dialog_edit_seekbar_blue);
	    	}
		    else if (colorName.equals("color_purple")){
				dialog.setContentView(R.layout.dialog_edit_seekbar_purple);
			}
		    else if (colorName.equals("color_green")){
				dialog.setContentView(R.layout.dialog_edit_seekbar_green);
			}
	        else if ((colorName.equals("color_black"))&&(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)){
	        	dialog.setContentView(R.layout.dialog_edit_seekbar_red);
	    	}
	    	else{
	        	dialog.setContentView(R.layout.dialog_edit_seekbar_blue);
	    	}
		    
		    dialog.show();

	        colorView=dialog.findViewById(R.id.vw);
	    	
	    	if (colorName.equals("color_red")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
		    else if (colorName.equals("color_purple")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			}
		    else if (colorName.equals("color_green")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.green));
			}
		    else if (colorName.equals("color_orange")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.orange));
		    }
	        else if ((colorName.equals("color_black"))&&(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}	
		    
		    textView=(TextView)dialog.findViewById(R.id.DialogTitle);
	        textView.setText(getResources().getString(R.string.BatteryLevel1));	

		        
		    // 30 is the starting level for a new rule.
		    batteryLevel=30;

		    // An id of 0 means a new rule, so no database read.
		    if (id!=0){
		        ruleDb.openReadable();
			  	Cursor cursor = ruleDb.queryBatteryById(id);
				
				cursor.moveToFirst();
			  	
				batteryLevel=cursor.getInt(1);
				
			  	cursor.close();
			  	ruleDb.closeDatabase();
		    }
			  			  		    
		    textView=(TextView)dialog.findViewById(R.id.tv);
		    textView.setVisibility(View.VISIBLE);
		    textView.setText(getResources().getString(R.string.BatteryLevel1)+" "+(batteryLevel));
  			     					        
		    SeekBar seekBar= (SeekBar)dialog.findViewById(R.id.SeekBar);
		    CheckBox checkBox= (CheckBox)dialog.findViewById(R.id.CheckBox);
		    checkBox.setVisibility(View.GONE);
		        	
	        // Levels above 50 cannot be picked.
	        seekBar.setMax(50);

		    // Keyboard steps move 5 at a time.
		    seekBar.setKeyProgressIncrement(5);
		        
	        seekBar.setProgress(batteryLevel);

	        seekBar.setOnSeekBarChangeListener(new BatteryLevelSeekBarListener (this));

        	Button button= (Button)dialog.findViewById(R.id.DialogButtonCancel);
        	button.setOnClickListener(new DismissDialogClickListener(this,dialog));

        	button= (Button)dialog.findViewById(R.id.DialogButtonReset);
        	button.setVisibility(View.GONE);

        	button= (Button)dialog.findViewById(R.id.DialogButtonOk);
        	// The listener gets the id, so 0 still means create.
        	button.setOnClickListener(new SaveBatteryLevelListener(this,id,dialog));
        		
    	} catch(Exception e){
    		profileManager.logError(context,"ActivityProfilesEdit(ScreenTimeOut)"+e.toString());
    	}
    }


  // -----------------------------
  //
  // PREFERENCES MANAGEMENT
  //
  // -----------------------------

  public void populatePreferences()
  {
    // Rebuilds the Preferences tab as sections of rows, each showing a label and the current
    // state; tapping a row goes to its listener, and toggle methods here call populatePreferences
    // again to redraw. The sections are general, notifications, power management, backup and
    // restore, and about.
    try
    {
      title = "Preferences";
      busy = false;

      // Both containers are cleared; the Preferences tab has no bottom bar until Menu opens one.
      contentContainer.removeAllViews();
      bottomContainer.removeAllViews();

      // Title
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.PrefAppName));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      // Language row: shows whether English is enforced; the change applies from the next
      // onCreate.
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.SharedEnforceEnglish));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      if (prefs.getBoolean("EnforceEnglish", false)) textView.setText(getResources().getString(R.string.SharedEnforceEnglishE));
      else textView.setText(getResources().getString(R.string.SharedEnforceEnglishD));
      // Each toggle listener is built with this activity, to call back into it.
      rowView.setOnClickListener(new ToggleEnglishClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      // Missing keys read as true, so confirmation before activation starts on.
      if (prefs.getBoolean("AskBeforeProfileActivation", true))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.ApplyProfileConfirm));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.ApplyProfileConfirmE));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.ApplyProfileConfirm));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.ApplyProfileConfirmD));
      }
      rowView.setOnClickListener(new ToggleAskBeforeActivationClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // launch color panel
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsColor1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsColor2));
      // Opens the color panel.
      rowView.setOnClickListener(new ShowPanelClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // enable widget title bar
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      // The widget title row reads the same true default as toggleWidgetTitle.
      if (prefs.getBoolean("WidgetTitleEnabled", true))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.ActivitySettingsWidgetTitle1));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.ActivitySettingsWidgetTitleE));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.ActivitySettingsWidgetTitle1));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.ActivitySettingsWidgetTitleD));
      }
      rowView.setOnClickListener(new WidgetTitleToggleClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // enable History tab
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsHistory1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsHistory2));
      // Opens showHistoryDialog through HistoryDialogClickListener.
      rowView.setOnClickListener(new HistoryDialogClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // The debug row is offered only to licensed installs.
      if (StartupHelper.isLicensed(context))
      {
        rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
        contentContainer.addView(rowView);
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.DebugMode));
        TextView view = (TextView) rowView.findViewById(R.id.tv2);
        if (prefs.getBoolean("DebugMode", false)) view.setText(getResources().getString(R.string.DebugModeE));
        else view.setText(getResources().getString(R.string.DebugModeD));
        rowView.setOnClickListener(new DebugModeToggleClickListener(LocalActivities.this, view));

        rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
        contentContainer.addView(rowView);
      }

      // branch this between enabled and disabled modes
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      // Shows the app's enabled state; the listener calls toggleAppEnabled.
      if (prefs.getBoolean("AppIsEnabled", true))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.ActivitySettingsDisable1));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.ActivitySettingsDisableE));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.ActivitySettingsDisable1));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.ActivitySettingsDisableD));
      }
      rowView.setOnClickListener(new ToggleAppEnabledListener(LocalActivities.this));

      // Themed strips separate sections; grey lines separate rows within a section.
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      if (colorName.equals("color_red")) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else if (colorName.equals("color_blue")) rowView.setBackgroundColor(getResources().getColor(R.color.blue));
      else if (colorName.equals("color_purple")) rowView.setBackgroundColor(getResources().getColor(R.color.purple));
      else if (colorName.equals("color_green")) rowView.setBackgroundColor(getResources().getColor(R.color.green));
      else if (colorName.equals("color_orange")) rowView.setBackgroundColor(getResources().getColor(R.color.orange));
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else rowView.setBackgroundColor(getResources().getColor(R.color.blue));

      // Notifications
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.PreferencesNotificationCustom));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      // ringtone
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PreferencesNotificationRingtone);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // A ringtone lookup failure keeps the layout's default text.
      try
      {
        // With nothing stored, the default ringtone URI is used.
        Uri uri = Uri.parse(prefs.getString("PrefsNotificationRingtone", "content://settings/system/ringtone"));
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        textView.setText(ringtone.getTitle(context));
      }
      catch (Exception e)
      {
        // if there is an error, the layout's default text stays
      }
      rowView.setOnClickListener(new RingtoneListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // vibration
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PreferencesNotificationVibration);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // Vibration values 0 to 3 map to four labels; other values leave the layout text.
      if (prefs.getInt("PrefsNotificationVibration", 1) == 0) textView.setText(R.string.PreferencesNotificationVibrationD);
      else if (prefs.getInt("PrefsNotificationVibration", 1) == 1) textView.setText(R.string.PreferencesNotificationVibrationS);
      else if (prefs.getInt("PrefsNotificationVibration", 1) == 2) textView.setText(R.string.PreferencesNotificationVibrationM);
      else if (prefs.getInt("PrefsNotificationVibration", 1) == 3) textView.setText(R.string.PreferencesNotificationVibrationL);
      rowView.setOnClickListener(new CycleVibrationClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      if (colorName.equals("color_red")) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else if (colorName.equals("color_blue")) rowView.setBackgroundColor(getResources().getColor(R.color.blue));
      else if (colorName.equals("color_purple")) rowView.setBackgroundColor(getResources().getColor(R.color.purple));
      else if (colorName.equals("color_green")) rowView.setBackgroundColor(getResources().getColor(R.color.green));
      else if (colorName.equals("color_orange")) rowView.setBackgroundColor(getResources().getColor(R.color.orange));
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else rowView.setBackgroundColor(getResources().getColor(R.color.blue));

      // Power Management
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.PowerManagement));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      // NotificationSensitivity
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);

      // Values 1, 5, 10 and 15 map to labels A to D, with 5 the default.
      if (prefs.getInt("NotificationSensitivity", 5) == 1)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.NotificationSensitivity));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4A));
      }
      // A separate if, not else if, so a value of 1 matches only the first block; a value outside
      // the set leaves the layout text.
      if (prefs.getInt("NotificationSensitivity", 5) == 5)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.NotificationSensitivity));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4B));
      }
      else if (prefs.getInt("NotificationSensitivity", 5) == 10)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.NotificationSensitivity));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4C));
      }
      else if (prefs.getInt("NotificationSensitivity", 5) == 15)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.NotificationSensitivity));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4D));
      }
      rowView.setOnClickListener(new NotificationSensitivityCycler(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // PowerSensitivity options
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      // Power sensitivity uses the same mapping plus 30 for label E.
      if (prefs.getInt("PowerManagementSensitivity", 5) == 1)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement4));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4A));
      }
      if (prefs.getInt("PowerManagementSensitivity", 5) == 5)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement4));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4B));
      }
      else if (prefs.getInt("PowerManagementSensitivity", 5) == 10)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement4));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4C));
      }
      else if (prefs.getInt("PowerManagementSensitivity", 5) == 15)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement4));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4D));
      }
      else if (prefs.getInt("PowerManagementSensitivity", 5) == 30)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement4));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4E));
      }

      rowView.setOnClickListener(new PowerSensitivityClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // continue manage battery
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);

      // The battery, position, cell, Wi-Fi and calendar management rows each toggle the pref that
      // the matching tab checks before listing rules.
      if (prefs.getBoolean("PowerManagementBattery", false))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagementBat));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagementBatE));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagementBat));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagementBatD));
      }
      rowView.setOnClickListener(new PowerBatteryToggleListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // continue manage location
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);

      if (prefs.getBoolean("PowerManagementLocation", false))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement2));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement2E));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement2));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement2D));
      }
      rowView.setOnClickListener(new PowerLocationToggleListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // continue manage cell IDs
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);

      if (prefs.getBoolean("PowerManagementCell", false))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement1));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement1E));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement1));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement1D));
      }
      rowView.setOnClickListener(new PowerCellToggleListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // continue Manage Wifi
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);

      if (prefs.getBoolean("PowerManagementWiFi", false))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement3));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement3E));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement3));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement3D));
      }
      rowView.setOnClickListener(new WifiPowerToggleListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // continue Manage Calendar
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);

      if (prefs.getBoolean("PowerManagementCalendar", false))
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagementCal));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagementCalE));
      }
      else
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagementCal));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagementCalD));
      }
      rowView.setOnClickListener(new CalendarPowerToggleListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      if (colorName.equals("color_red")) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else if (colorName.equals("color_blue")) rowView.setBackgroundColor(getResources().getColor(R.color.blue));
      else if (colorName.equals("color_purple")) rowView.setBackgroundColor(getResources().getColor(R.color.purple));
      else if (colorName.equals("color_green")) rowView.setBackgroundColor(getResources().getColor(R.color.green));
      else if (colorName.equals("color_orange")) rowView.setBackgroundColor(getResources().getColor(R.color.orange));
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else rowView.setBackgroundColor(getResources().getColor(R.color.blue));

      // Help Topics
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.SettingsHelp9));
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      // a stored backup date replaces the backup hint
      if (prefs.getString("lastBackup", "").length() > 0) backupExists = true;
      else backupExists = false;

      // backup
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsBackup1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // With a stored backup string, that string replaces the backup hint.
      if (backupExists) textView.setText(prefs.getString("lastBackup", ""));
      else textView.setText(getResources().getString(R.string.ActivitySettingsBackup2));
      rowView.setOnClickListener(new StartHiddenBackupListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // restore
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsRestore1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsRestore2));
      // Opens showRestoreDialog.
      rowView.setOnClickListener(new ShowRestoreDialogListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
      contentContainer.addView(rowView);

      // reset lists
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsReset1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsReset2));
      // Opens showResetConfirm.
      rowView.setOnClickListener(new ShowResetConfirmListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      if (colorName.equals("color_red")) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else if (colorName.equals("color_blue")) rowView.setBackgroundColor(getResources().getColor(R.color.blue));
      else if (colorName.equals("color_purple")) rowView.setBackgroundColor(getResources().getColor(R.color.purple));
      else if (colorName.equals("color_green")) rowView.setBackgroundColor(getResources().getColor(R.color.green));
      else if (colorName.equals("color_orange")) rowView.setBackgroundColor(getResources().getColor(R.color.orange));
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else rowView.setBackgroundColor(getResources().getColor(R.color.blue));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.PrefApplication));
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      // The premium row is shown only when isSellPackage is false.
      if (!StartupHelper.isSellPackage(context))
      {
        // Premium Package
        rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
        contentContainer.addView(rowView);
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.SharedMenuPremium));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.SharedUnlockPremium));
        rowView.setOnClickListener(new ResetAndRefreshListener(LocalActivities.this));

        rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
        contentContainer.addView(rowView);
      }

      // send feedback
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefFeedback1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefFeedback2);
      rowView.setOnClickListener(new FeedbackDialogListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // rate
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefRate1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefRate2);
      rowView.setOnClickListener(new RateDialogListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // share it
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.PrefShareIt1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.PrefShareIt2));
      rowView.setOnClickListener(new ShareAppListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // more apps
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefApps1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefApps2);
      rowView.setOnClickListener(new MarketSearchListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // website
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefWebsite1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefWebsite2);
      rowView.setOnClickListener(new DeveloperSiteListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // change log
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ChangeLogTitle));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // The version comes from PackageInfo read in onCreate.
      textView.setText(getResources().getString(R.string.PrefAppName) + " " + appVersion);
      rowView.setOnClickListener(new ChangelogDialogListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // license agreement
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.LicenseAgreementA));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.LicenseAgreementB));
      rowView.setOnClickListener(new LicenseDialogListener(LocalActivities.this));
    }
    catch (Exception e)
    {
      profileManager.logError(context, "Preferences: " + e.toString());
    }
  }


	// Lists every stored profile. Tapping a row passes that row's _id and this rule id to its
	// listener, which also gets the dialog.
	public void showProfilePicker(final int ruleId) {
		// Dismissed with a toast when no profile exists.
		try {
            Dialog dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, or Android throws; that
            // exception would be logged by the catch below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_profile);
            dialog.setCancelable(true);
            dialog.show();
            rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryProfilesByName(new String [] {"profileName,_id"});
            if (cursor.moveToFirst()) {
                do {
                	View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
                	parent.addView(relativeLayout);
                	final int rowId = cursor.getInt(1);
                	final String profileName = cursor.getString(0);
                	// Each row passes the rule id, the profile id from column 1 and the dialog.
                	relativeLayout.setOnClickListener(new CancelDialogSaveValueListener(this, ruleId, rowId, dialog));
	            	textView = (TextView) relativeLayout.findViewById(R.id.tv);
	            	textView.setText(profileName);
                } while (cursor.moveToNext());
            }
            else {
            	dialog.dismiss();
            	Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
            }
            cursor.close();
            profileDb.close();
		} catch (Exception e) {
			profileManager.logError(context, "Activities(ChargerProfile)" + e.toString());
		}
	}	

	// Shows the six theme choices; each area has its own listener with the dialog.
	public void showColorPickerDialog() {
		try {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_color);
			dialog.setCancelable(true);
			dialog.show();
			LinearLayout ll_red = (LinearLayout) dialog.findViewById(R.id.ll_red);
			ll_red.setOnClickListener(new ColorRedClickListener(this, dialog));
			LinearLayout ll_blue = (LinearLayout) dialog.findViewById(R.id.ll_blue);
			ll_blue.setOnClickListener(new ColorBlueClickListener(this, dialog));
			LinearLayout ll_purple = (LinearLayout) dialog.findViewById(R.id.ll_purple);
			ll_purple.setOnClickListener(new ColorPurpleClickListener(this, dialog));
			LinearLayout ll_green = (LinearLayout) dialog.findViewById(R.id.ll_green);
			ll_green.setOnClickListener(new ColorGreenClickListener(this, dialog));
			LinearLayout ll_orange = (LinearLayout) dialog.findViewById(R.id.ll_orange);
			ll_orange.setOnClickListener(new ColorOrangeClickListener(this, dialog));
			LinearLayout ll_black = (LinearLayout) dialog.findViewById(R.id.ll_black);
			ll_black.setOnClickListener(new ColorBlackClickListener(this, dialog));
		} catch (Exception e) {
		}
	}
	
	// Removes the battery rule with this id, then reloads the charger rules. The database
	// is closed before the reload starts.
	public void deleteBatteryRule(int ruleId) {
		try {
            ruleDb.openWritable();
            ruleDb.deleteBattery(ruleId);
            ruleDb.closeDatabase();
            loadChargerRules();
        } catch (Exception e) {
        }
	}
	
	// Flips WidgetTitleEnabled, commits and redraws the Preferences tab. Errors are swallowed.
	public void toggleWidgetTitle() {
		try {
			// A missing key counts as true, as everywhere the key is read, so the first toggle stores false.
			if (prefs.getBoolean("WidgetTitleEnabled", true) == true) {
				prefsEditor.putBoolean("WidgetTitleEnabled", false);
				prefsEditor.commit();
			} else {
				prefsEditor.putBoolean("WidgetTitleEnabled", true);
				prefsEditor.commit();
			}
			// The redraw shows the new state at once.
			populatePreferences();
		} catch (Exception e) {
		}
	}
	
	// Lists all profiles for a new charger rule; a tap passes the dialog, profile id, profile name
	// and charger type, the same values showNewChargerRuleDialog takes.
	public void showProfileSelector(final int chargerType) {
		try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_profile);
            dialog.setCancelable(true);
            dialog.show();
            rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryProfilesByName(new String [] {"profileName,_id"});
            if (cursor.moveToFirst()) {
                do {
                	View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
                	parent.addView(relativeLayout);
                	final int rowId = cursor.getInt(1);
                	final String profileName = cursor.getString(0);
                	// The charger type chosen earlier passes through unchanged.
                	relativeLayout.setOnClickListener(new CancelDialogSaveProfileListener(this,dialog,rowId, profileName, chargerType));
	            	textView = (TextView) relativeLayout.findViewById(R.id.tv);
	            	textView.setText(profileName);
                } while (cursor.moveToNext());
            }
            else {
            	dialog.dismiss();
            	Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
            }
            cursor.close();
            profileDb.close();
		} catch (Exception e) {
		}
	}
	
	// Shows up to 100 history rows in a full-width themed dialog, four columns per row; with none
	// it closes with a toast. Errors are logged.
	public void showHistoryDialog() {
		try {
			// at most this many history rows are shown
			int maxEntries = 100;
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_history);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			dialog.setCancelable(true);
			dialog.show();
			rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            // Rows come in the order queryHistoryDetails returns them.
            Cursor cursor = profileDb.queryHistoryDetails();
            if (cursor.moveToFirst()) {
            	do {
            		View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_history_textview, null);
            		parent.addView(relativeLayout);
            		textView = (TextView) relativeLayout.findViewById(R.id.tv1);
            		textView.setText(cursor.getString(0));
            		textView = (TextView) relativeLayout.findViewById(R.id.tv2);
            		textView.setText(cursor.getString(1));
            		textView = (TextView) relativeLayout.findViewById(R.id.tv3);
            		textView.setText(cursor.getString(2));
            		textView = (TextView) relativeLayout.findViewById(R.id.tv4);
            		// A fourth column of "N/A" is shown as is; any other value gets a "#" in
            		// front, so "12" shows as "#12". A null is shown empty.
            		if (cursor.getString(3) == null || cursor.getString(3).equals("N/A"))
            			textView.setText(cursor.getString(3));
            		else
            			textView.setText("#" + cursor.getString(3));
            		// The loop stops when rows run out or the count hits zero; with 150 rows, 100
            		// are shown.
            		maxEntries--;
            	} while (cursor.moveToNext() && maxEntries > 0);
            }
			else {
	        	dialog.dismiss();
	        	Toast.makeText(context, getResources().getString(R.string.ActivitySettingsHistory3), Toast.LENGTH_LONG).show();
            }
			cursor.close();
            profileDb.close();
		} catch (Exception e) {
			profileManager.logError(context, "Activities(History)" + e.toString());
		}
	}

	// Fixed charger-mode choices (AC, USB, AC+USB) with no database query. Each choice has its own
	// listener and gets the same rule id.
	public void showChargerTypeDialog(final int ruleId) {
		// Each choice gets the dialog and rule id.
		try {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();
			rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            textView = (TextView) dialog.findViewById(R.id.tv);
            textView.setText(R.string.ActivityChargerType);
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
           	parent.addView(relativeLayout);
           	// AC goes to the mode-one listener.
           	relativeLayout.setOnClickListener(new CancelDialogSetModeOneDbListener(this,dialog,ruleId));
           	textView = (TextView) relativeLayout.findViewById(R.id.tv);
           	textView.setText("AC");
           	relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
           	parent.addView(relativeLayout);
           	relativeLayout.setOnClickListener(new CancelDialogSetModeTwoDbListener(this,dialog,ruleId));
           	textView = (TextView) relativeLayout.findViewById(R.id.tv);
           	textView.setText("USB");
           	relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
           	parent.addView(relativeLayout);
           	relativeLayout.setOnClickListener(new CancelDialogSetModeThreeDbListener(this,dialog,ruleId));
           	textView = (TextView) relativeLayout.findViewById(R.id.tv);
           	textView.setText("AC+USB");
		} catch (Exception e) {
		}
	}
	
	// Starts the backup screen with type 1 in a new task.
	public void startHiddenBackup() {
		try {
			// Keeps onPause from finishing this activity while the backup screen covers it.
			backPressEnabled = false;
			Bundle b = new Bundle();
	        // The type extra tells the backup screen which job to run.
	        b.putInt("type", 1);
	        Intent intent = new Intent();
	        intent.setClass(context, LocalHiddenBackup.class);
	        intent.setAction(LocalHiddenBackup.class.getName());
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.putExtras(b);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	// Lists all profiles for an existing charger rule; a tap passes the rule id, profile id and
	// dialog to SaveRuleValueListener. With no profiles the dialog closes with a toast.
	public void showAssignDialog(final int ruleId) {
		try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_assign_profile);
            dialog.setCancelable(true);
            dialog.show();
            rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            profileDb.openReadable();
            Cursor cursor = profileDb.queryProfilesByName(new String [] {"profileName,_id"});
            if (cursor.moveToFirst()) {
            	do {
                	View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
                	parent.addView(relativeLayout);
                	final int rowId = cursor.getInt(1);
                	final String profileName = cursor.getString(0);
                	// The listener gets the rule id and profile id.
                	relativeLayout.setOnClickListener(new SaveRuleValueListener(this, ruleId, rowId, dialog));
	            	textView = (TextView) relativeLayout.findViewById(R.id.tv);
	            	textView.setText(profileName);
                } while (cursor.moveToNext());
            }
            else {
            	dialog.dismiss();
            	Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
            }
            cursor.close();
            profileDb.close();
		} catch (Exception e) {
		}
	}
	
	// Lists backup files from a fixed folder under external storage. Tapping a row starts a
	// restore through HiddenRestoreClickListener; tapping its icon deletes the file through
	// FileDeleteClickListener.
	public void showRestoreDialog() {

		// Created outside the try so the catch can dismiss it.
		Dialog dialog = new Dialog(LocalActivities.this);
		try {
			// Keeps onPause from finishing the activity while a restore runs.
			backPressEnabled = false;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();
			rowView = dialog.findViewById(R.id.vw);
            if (colorName.equals("color_red"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else if (colorName.equals("color_blue"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            else if (colorName.equals("color_purple"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.purple));
            else if (colorName.equals("color_green"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.green));
            else if (colorName.equals("color_orange"))
            	rowView.setBackgroundColor(getResources().getColor(R.color.orange));
            else if (colorName.equals("color_black") && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
            	rowView.setBackgroundColor(getResources().getColor(R.color.red));
            else
            	rowView.setBackgroundColor(getResources().getColor(R.color.blue));
            textView = (TextView) dialog.findViewById(R.id.tv);
            textView.setText(getResources().getString(R.string.PickRestore));
            final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
            parent.addView(rowView);
            File sd = Environment.getExternalStorageDirectory();
            // listFiles returns null when the folder does not exist; the loop then throws and the
            // catch shows the not-available toast.
            File[] fList=new File(sd.getAbsolutePath() + "/Handy Profiles").listFiles(new DirectoryFileFilter(LocalActivities.this));
            
            for (int i = 0; i < fList.length; i++) {
            	rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_restore_backup, null);
                parent.addView(rowView);
                final String fileName = fList[i].toString();
                // Only the part after the last slash is shown, the file name.
                final String displayName = fList[i].toString().substring(fList[i].toString().lastIndexOf("/") + 1, fList[i].toString().length());
                // The full path goes to the restore listener.
                rowView.setOnClickListener(new HiddenRestoreClickListener(LocalActivities.this,dialog,fileName));
                textView = (TextView) rowView.findViewById(R.id.tv);
            	textView.setText(displayName);
            	ImageView imageView = (ImageView) rowView.findViewById(R.id.iv);
            	imageView.setOnClickListener(new FileDeleteClickListener(LocalActivities.this,dialog,fileName));
			}
		} catch (Exception e) {
			// Any failure closes the dialog and shows that restore is not available.
			dialog.dismiss();
        	Toast.makeText(context, getResources().getString(R.string.RestoreNotAvailable), Toast.LENGTH_LONG).show();
		}
	}

	
	// Opens the charger rule form filled from the stored rule: its time window, day and week boxes
	// and profile name. OK passes the boxes and rule id to SaveRuleClickListener.
	public void showChargerRuleSettings(int id){
		try{
			// A Rule object has been clicked, time to show a form so it can be set

			// Initialize a new dialog
			Dialog rulesDialog = new Dialog(context);
			rulesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			rulesDialog.setContentView(R.layout.dialog_timer_settings_2);
			rulesDialog.setCancelable(true);
			rulesDialog.show();

			// Set the color of the dialog title as defined in the main settings
			colorView = rulesDialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if ( (colorName.equals("color_black")) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			
			// Load existing settings from the Rules table

			ruleDb.openReadable();
			// Columns match the charger list: 1 to 4 times, 5 to 11 days, 12 and 13 weeks, 14
			// profile.
			Cursor rule = ruleDb.queryChargerById(id);
			if (rule.moveToFirst()) {
				startHour = rule.getInt(1);
				startMinute = rule.getInt(2);
				endHour = rule.getInt(3);
				endMinute = rule.getInt(4);
				day1Enabled = rule.getInt(5);
				day2Enabled = rule.getInt(6);
				day3Enabled = rule.getInt(7);
				day4Enabled = rule.getInt(8);
				day5Enabled = rule.getInt(9);
				day6Enabled = rule.getInt(10);
				day7Enabled = rule.getInt(11);
				oddWeekEnabled = rule.getInt(12);
				evenWeekEnabled = rule.getInt(13);
				// A missing rule leaves every shared field, profile id included, from the last
				// charger read.
				chargerProfileId = rule.getInt(14);
			}
			rule.close();
			ruleDb.closeDatabase();
			
			// Get the profile name from the Profiles table 
			profileDb.openReadable();
			// The profile name is read after the rule database closes.
			Cursor profile = profileDb.queryProfileById(chargerProfileId, new String[] {"profileName"});

			if (profile.moveToFirst()) {
				textView = (TextView)rulesDialog.findViewById(R.id.profileName);
				textView.setText(profile.getString(0));
			}
			profile.close();
			profileDb.close();
			
			Calendar cal = Calendar.getInstance();
			cal.setMinimalDaysInFirstWeek(1);
			int weekNumber = cal.get(Calendar.WEEK_OF_YEAR);
			String wk;
			// Same parity rule as the other forms: week 5 plus 1 gives 6, even.
			if( (weekNumber+1) % 2 != 0 ) 
				wk = getResources().getString(R.string.odd); 
			else 
				wk = getResources().getString(R.string.even);
			
			// This code gets the WEEK_OF_YEAR in a textview field
			textView = (TextView)rulesDialog.findViewById(R.id.week);
			textView.setText(getResources().getString(R.string.CurrentWeekIs) + " " + wk + ".");
			
			TimePicker timePicker1 = (TimePicker)rulesDialog.findViewById(R.id.timePicker1);
			timePicker1.setIs24HourView(true);
			timePicker1.setCurrentHour(startHour);
			timePicker1.setCurrentMinute(startMinute);
			timePicker1.setOnTimeChangedListener(new SetStartTimeListener(this));
			
			TimePicker timePicker2 = (TimePicker)rulesDialog.findViewById(R.id.timePicker2);
			timePicker2.setIs24HourView(true);
			timePicker2.setCurrentHour(endHour);
			timePicker2.setCurrentMinute(endMinute);
			timePicker2.setOnTimeChangedListener(new SetEndTimeListener(this));
			
			// Load the checkbox settings
			CheckBox cb1 = (CheckBox)rulesDialog.findViewById(R.id.cbDay01);
			// Only a stored 1 ticks a box; other boxes keep the layout default.
			if (day1Enabled == 1) {
				cb1.setChecked(true);
			}
			CheckBox cb2 = (CheckBox)rulesDialog.findViewById(R.id.cbDay02);
			if (day2Enabled == 1) {
				cb2.setChecked(true);
			}
			CheckBox cb3 = (CheckBox)rulesDialog.findViewById(R.id.cbDay03);
			if (day3Enabled == 1) {
				cb3.setChecked(true);
			}
			CheckBox cb4 = (CheckBox)rulesDialog.findViewById(R.id.cbDay04);
			if (day4Enabled == 1) {
				cb4.setChecked(true);
			}
			CheckBox cb5 = (CheckBox)rulesDialog.findViewById(R.id.cbDay05);
			if (day5Enabled == 1) {
				cb5.setChecked(true);
			}
			CheckBox cb6 = (CheckBox)rulesDialog.findViewById(R.id.cbDay06);
			if (day6Enabled == 1) {
				cb6.setChecked(true);
			}
			CheckBox cb7 = (CheckBox)rulesDialog.findViewById(R.id.cbDay07);
			if (day7Enabled == 1) {
				cb7.setChecked(true);
			}
			CheckBox cb8 = (CheckBox)rulesDialog.findViewById(R.id.odd);
			if (oddWeekEnabled == 1) {
				cb8.setChecked(true);
			}
			CheckBox cb9 = (CheckBox)rulesDialog.findViewById(R.id.even);
			if (evenWeekEnabled == 1) {
				cb9.setChecked(true);
			}

			Button btnClose = (Button) rulesDialog.findViewById(R.id.btClose);
			btnClose.setOnClickListener(new CancelDialogClickListener(this, rulesDialog));

			Button btnOK = (Button) rulesDialog.findViewById(R.id.btOk);
			// The listener gets all nine boxes, the rule id and the dialog.
			btnOK.setOnClickListener(new SaveRuleClickListener(this, cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9, id, rulesDialog));
			
		}catch(Exception ex){
			
		}
	}
	
	// Shows a themed confirm dialog for resetting settings; OK goes to ResetSettingsClickListener.
	public void showResetConfirm(){

		try{

			// Show the reset confirm dialog
			Dialog confirmSettingsDialog = new Dialog(context);
			confirmSettingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			confirmSettingsDialog.setContentView(R.layout.dialog_confirm);
			confirmSettingsDialog.setCancelable(true);
			confirmSettingsDialog.show();



			// Set the color of the dialog title as defined in the main settings
			colorView = confirmSettingsDialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if ( (colorName.equals("color_black")) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			
			// Set the title for this dialog.
			textView = (TextView)confirmSettingsDialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.ActivitySettingsReset1));

			// Set the text for this dialog.
			textView = (TextView)confirmSettingsDialog.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.ActivitySettingsRestore5));

			Button btnCancel = (Button) confirmSettingsDialog.findViewById(R.id.DialogButtonCancel);
			btnCancel.setOnClickListener(new DismissDialogClickListener(this, confirmSettingsDialog));

			Button btnOK = (Button) confirmSettingsDialog.findViewById(R.id.DialogButtonOk);
			// Cancel dismisses; OK passes the dialog to the reset listener.
			btnOK.setOnClickListener(new ResetSettingsClickListener(this, confirmSettingsDialog));

		}catch(Exception ex){
		}
	}

	// Deletes the charger rule and rebuilds the Chargers tab, battery rows included. Errors are
	// swallowed.
	public void deleteChargerRule(int id){
		
		try{
			ruleDb.openWritable();
			ruleDb.deleteCharger(id);
			ruleDb.closeDatabase();
			loadChargerRules();
		}catch(Exception ex){
			
		}
	}

	// Flips AppIsEnabled, stops or starts the background services to match, refreshes the
	// notification and redraws the Preferences tab.
	public void toggleAppEnabled(){

		try{
			if (prefs.getBoolean("AppIsEnabled", true)) {
				// Since the app is enabled disable it
				prefsEditor.putBoolean("AppIsEnabled", false);
				prefsEditor.commit();
				profileManager.stopServices(context);
				// The notification is refreshed on both branches with the same false argument.
				profileManager.showNotification(context, false);
				populatePreferences();
			}else{
				// App is disabled so enable it
				prefsEditor.putBoolean("AppIsEnabled", true);
				prefsEditor.commit();
				profileManager.startServices(context);
				profileManager.showNotification(context, false);
				populatePreferences();
			}
		}catch(Exception ex){
		}
	}

	// Lists all profiles for a timer rule; a tap passes the timer id, profile id and dialog to
	// AssignTimerProfileClickListener. With no profiles the dialog closes with a toast.
	public void showAssignProfile(int id){
		
		try{
			
			Dialog assignDialog = new Dialog(context);
			assignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			assignDialog.setContentView(R.layout.dialog_assign_profile);
			assignDialog.setCancelable(true);
			assignDialog.show();

			// Set the color of the dialog title as defined in the main settings
			colorView = assignDialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if ( (colorName.equals("color_black")) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			ViewGroup parent = (ViewGroup)assignDialog.findViewById(R.id.parent);  
			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);
			
			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);

			profileDb.openReadable();
			Cursor profiles = profileDb.queryProfilesByName(new String[] { "profileName,_id" });

			if (profiles.moveToFirst()) {
				
				do {
					// Inflate the dialog_assign_profile_profile resource as a view
					View dialog_assign_profile_profile = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);

					// Add the view to the parent group
					parent.addView(dialog_assign_profile_profile);

					// Profile id from column 1, name from column 0.
					int profileId = profiles.getInt(1);
					String profileName = profiles.getString(0);
					
					// Assign this profile when the row is clicked
					dialog_assign_profile_profile.setOnClickListener(new AssignTimerProfileClickListener(this, id, profileId, assignDialog));

					textView = (TextView)dialog_assign_profile_profile.findViewById(R.id.tv);
					textView.setText(profileName);
					
				} while (profiles.moveToNext());
				
			}else{
				assignDialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			profiles.close();
			profileDb.close();

		}catch(Exception ex){
			
		}

	}
	

	// Shows the settings help dialog: title, five headed paragraphs and close.
	public void showHelp(){
		Dialog helpDialog;

		try {
			// This dialog is used for help and all of its pieces are independently inflated into it
			helpDialog = new Dialog(context);
			helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			// Not cancelable, so only Close dismisses it.
			helpDialog.setCancelable(false);
			helpDialog.setContentView(R.layout._parent_linear);

			helpDialog.show();

			ViewGroup parentTop = (ViewGroup )helpDialog.findViewById(R.id.viewGroupTop);
			ViewGroup parent = (ViewGroup )helpDialog.findViewById(R.id.viewGroupMiddle);  

			View _dialog_part_title = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
			parentTop.addView(_dialog_part_title);
			TextView txtPartTitle = (TextView)_dialog_part_title.findViewById(R.id.tv);
			txtPartTitle.setText(context.getResources().getString(R.string.MenuBottomHelp));

			View _spacer_20 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);

			View _dialog_part_text_medium = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			TextView txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp1));

			View _dialog_part_text = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			TextView txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp2));

			_spacer_20 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp5));
			
			_dialog_part_text = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp6));

			_spacer_20 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp7));
			
			_dialog_part_text = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp8));
			
			_spacer_20 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.PowerManagement));
			
			_dialog_part_text = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.PowerManagementH));
			
			_spacer_20 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp9));
			
			_dialog_part_text = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp10));
			
			_spacer_20 = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);

			View _dialog_part_buttons = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
			parent.addView(_dialog_part_buttons);

			TextView btn1 = (TextView)_dialog_part_buttons.findViewById(R.id.tv1);
			btn1.setText(R.string.SharedDialogClose);
			btn1.setOnClickListener(new DismissDialogClickListener(this, helpDialog));

			TextView btn2 = (TextView)_dialog_part_buttons.findViewById(R.id.tv2);
			btn2.setOnClickListener(new EmptyClickListener(this));

			TextView btn3 = (TextView)_dialog_part_buttons.findViewById(R.id.tv3);
			btn3.setVisibility(View.GONE);
			btn3.setOnClickListener(new EmptyClickListener(this));

			View vw1 = _dialog_part_buttons.findViewById(R.id.vw1);
			vw1.setVisibility(View.GONE);

			View vw2 = _dialog_part_buttons.findViewById(R.id.vw2);
			vw2.setVisibility(View.GONE);


		} catch (Exception ex) {
		}
	}

	// Opens the timer form filled from the stored timer: its time, day and week boxes and profile
	// name. OK passes the boxes and timer id to UpdateRuleClickListener.
	public void showTimerRuleSettings(final int timerId) {
		try {

			Dialog dialog = new Dialog (context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_timer_settings_1);
			dialog.setCancelable(true);
			dialog.show();

			colorView = dialog.findViewById(R.id.vw);

			if(colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if(colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if(colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if(colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if(colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if(colorName.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			//	get all details from database
			textView = (TextView) dialog.findViewById(R.id.profileName);

			ruleDb.openReadable();
			// Columns match refreshTimers: 1 and 2 time, 3 to 9 days, 10 and 11 weeks, 12 profile.
			Cursor getDetails = ruleDb.queryTimerById(timerId);
			if(getDetails.moveToFirst()) {

				hour = getDetails.getInt(1);
				minute = getDetails.getInt(2);
				day1Enabled = getDetails.getInt(3);
				day2Enabled = getDetails.getInt(4);
				day3Enabled = getDetails.getInt(5);
				day4Enabled = getDetails.getInt(6);
				day5Enabled = getDetails.getInt(7);
				day6Enabled = getDetails.getInt(8);
				day7Enabled = getDetails.getInt(9);
				oddWeekEnabled = getDetails.getInt(10);
				evenWeekEnabled = getDetails.getInt(11);

				//	get profile name from database
				profileDb.openReadable();
				// The profile name is read while the timer cursor is still open.
				Cursor profilesCursor = profileDb.queryProfileById(getDetails.getInt(12), new String[] {"profileName"});
				if(profilesCursor.moveToFirst()) {
					textView.setText(profilesCursor.getString(0));
				}
				profilesCursor.close();
				profileDb.close();
			}

			getDetails.close();
			ruleDb.closeDatabase();

			Calendar now = Calendar.getInstance();
			now.setMinimalDaysInFirstWeek(1);
			// 0 means the even label: week 5 plus 1 is 6, so the result is 0 and the label is
			// even.
			int isOdd = (now.get(Calendar.WEEK_OF_YEAR)+1)%2;
			String weekLabel = "";

			if(isOdd == 0) {
				weekLabel = getResources().getString(R.string.even);
			} else {
				weekLabel = getResources().getString(R.string.odd);
			}

			textView = (TextView) dialog.findViewById(R.id.week);
			textView.setText(new StringBuilder().append(getResources().getString(R.string.CurrentWeekIs)).append(" ").append(weekLabel).append(".").toString());

			//	set other details to dialog

			TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);

			// Blocking descendant focus keeps the picker's number fields from taking keyboard
			// focus, so times are changed only through the picker controls.
			timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

			// The same listener as the new-timer form receives changes.
			timePicker.setOnTimeChangedListener(new MinuteRoundingTimeListener(this));

			CheckBox cbDay1 = (CheckBox) dialog.findViewById(R.id.cbDay01);
			if(day1Enabled == 1) {
				cbDay1.setChecked(true);
			}

			CheckBox cbDay2 = (CheckBox) dialog.findViewById(R.id.cbDay02);
			if(day2Enabled == 1) {
				cbDay2.setChecked(true);
			}

			CheckBox cbDay3 = (CheckBox) dialog.findViewById(R.id.cbDay03);
			if(day3Enabled == 1) {
				cbDay3.setChecked(true);
			}

			CheckBox cbDay4 = (CheckBox) dialog.findViewById(R.id.cbDay04);
			if(day4Enabled == 1) {
				cbDay4.setChecked(true);
			}

			CheckBox cbDay5 = (CheckBox) dialog.findViewById(R.id.cbDay05);
			if(day5Enabled == 1) {
				cbDay5.setChecked(true);
			}

			CheckBox cbDay6 = (CheckBox) dialog.findViewById(R.id.cbDay06);
			if(day6Enabled == 1) {
				cbDay6.setChecked(true);
			}

			CheckBox cbDay7 = (CheckBox) dialog.findViewById(R.id.cbDay07);
			if(day7Enabled == 1) {
				cbDay7.setChecked(true);
			}

			CheckBox odd = (CheckBox) dialog.findViewById(R.id.odd);
			if(oddWeekEnabled == 1) {
				odd.setChecked(true);
			}

			CheckBox even = (CheckBox) dialog.findViewById(R.id.even);
			if(evenWeekEnabled == 1) {
				even.setChecked(true);
			}

			Button btClose = (Button) dialog.findViewById(R.id.btClose);
			btClose.setOnClickListener(new CancelDialogClickListener(this, dialog));

			Button btOk = (Button) dialog.findViewById(R.id.btOk);
			// The listener gets all nine boxes, the timer id and the dialog.
			btOk.setOnClickListener(new UpdateRuleClickListener(this, cbDay1, cbDay2, cbDay3, cbDay4, cbDay5, cbDay6, cbDay7, odd, even, timerId, dialog));
		} catch(Exception e) {

		}
	}
}
