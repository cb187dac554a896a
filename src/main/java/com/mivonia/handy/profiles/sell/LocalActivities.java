package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

/**
 * The warnings are suppressed for SimpleDateFormat used without a locale and for repeated
 * findViewById on shared ids.
 */
@SuppressLint({"SimpleDateFormat", "CutPasteId"})
public class LocalActivities extends Activity {
	// common
	ProfileManager logger = new ProfileManager();
	Context context;
	SellIcons iconResources = new SellIcons();
	String title;
	boolean busy = false;
	String displayText = "";
	int displayMode = 1;
	int lastSelectedId = -1;
	int listItemCount = 0;
	int hour = 0;
	int minute = 0;
	int startHour = 0;
	int startMinute = 0;
	int endHour = 0;
	int endMinute = 0;
	int day1Enabled = 0;
	int day2Enabled = 0;
	int day3Enabled = 0;
	int day4Enabled = 0;
	int day5Enabled = 0;
	int day6Enabled = 0;
	int day7Enabled = 0;
	int oddWeekEnabled = 0;
	int evenWeekEnabled = 0;
	int fastSwitchStep = 0;
	int defaultStep = 60;
	int minutesLeft = 0;
	int pendingState = 0;
	int profileCount = 0;
	int pendingIndex = 0;
	int batteryLevel = 0;
	String filterText = "";
	int counter = 0;
	long endTimeMillis = 0;
	int hourOfDay = 0;
	int minuteOfHour = 0;
	boolean colorApplied = false;
	boolean resultPending = true;
	boolean backPressEnabled = true;
	boolean airplaneModeOn = false;
	String currentLatLon = "";
	String address = "";
	String cellInfo = "";
	int count = 0;
	int pendingCount = 0;
	private int requestCode = 1001;
	// A new random id is made for each activity instance.
	private String payloadId = UUID.randomUUID().toString();
	private String developerPayload = UUID.randomUUID().toString();
	private String inAppProductType = "inapp";
	private ServiceConnection billingConnection = new ActivityServiceConnection(this);
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	WifiDatabase wifiDb;
	WifiManager wifiManager;
	ProfileDatabase profileDb;
	RulesDatabase ruleDb;
	// ui elements
	View rowView, dividerRow, colorView, bottomMenu;
	ViewGroup rootGroup, bottomContainer, contentContainer;
	TextView textView;
	ImageView icon;
	String colorName, appVersion, appName;
	DisplayMetrics displayMetrics;
	SeekBar seekBar;
	Date currentDate;
	SimpleDateFormat dateFormat;
	com.a.a.a.a adsHelper;
	boolean accessibilityChecked;

	// opens the license screen when a check is due and the app is not licensed
	private void checkLicense() {
		try {
			// Both branches record the check through updateLicenseCheck. Only an unlicensed app
			// with a due check leaves for the license screen, and the screen is built only in the
			// else branch.
			if (LicenseHelper.isLicenseCheckDue(context) && !LicenseHelper.isLicensed(context)) {
				LicenseHelper.updateLicenseCheck(context);
				Intent intent = new Intent();
				intent.setClass(context, SharedActivityLicense.class);
				intent.setAction(SharedActivityLicense.class.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// The main screen closes once the license screen has been started.
				finish();
			} else {
				LicenseHelper.updateLicenseCheck(context);
				initActivity();
			}
		} catch (Exception e) {
			// Any failure while checking or building the screen closes the activity instead of
			// showing a half-built one.
			finish();
		}
	}

	private void initActivity() {
		// The key is built from the current profile id, so profile 3 uses
		// "ApplyProfileAfterEdit3". The flag is cleared and committed before the profile is
		// activated, so the activation fires only once. In this branch no list is built, but the
		// accessibility check at the end still runs.
		if (prefs.getBoolean("ApplyProfileAfterEdit" + prefs.getInt("CurrentProfileId", 0), false)) {
			// apply the edited profile once
			prefsEditor.putBoolean("ApplyProfileAfterEdit" + prefs.getInt("CurrentProfileId", 0), false);
			// commit writes synchronously, so the cleared flag is on disk before activateProfile
			// runs.
			prefsEditor.commit();
			logger.activateProfile(context, prefs.getInt("CurrentProfileId", 0), "Manual",
					prefs.getInt("ProfileActivatedByRuleId", 0), false, true, false);
		} else {
			displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// count holds the screen height in pixels.
			count = displayMetrics.heightPixels;
			backPressEnabled = true;
			busy = false;
			// The fastswitch step defaults to 60 when none is stored.
			fastSwitchStep = prefs.getInt("fastSwitchStep", 60);

			// Menu item selected
			try {
				Bundle extras = getIntent().getExtras();
				// A stored "Preferences" or "ProfilesKeep" value wins over the intent extra.
				// Otherwise the extra decides. Missing extras throw here and fall back to the
				// stored value.
				if (prefs.getString("ContextMenu", "Profiles").equals("Preferences")
						|| prefs.getString("ContextMenu", "FastSwitch").equals("ProfilesKeep")) {
					title = prefs.getString("ContextMenu", "FastSwitch");
				} else {
					title = extras.getString("ContextMenu");
				}
			} catch (Exception e) {
				title = prefs.getString("ContextMenu", "FastSwitch");
			}

			// The changelog shows once per appVersion, and only after default profiles exist. A
			// first run clears the same key below, so a fresh install never sees it.
			if (prefs.getBoolean("NewVersionDialog" + appVersion, true) == true
					&& prefs.getBoolean("CreatedDefaultProfiles", false) == true) {
				prefsEditor.putBoolean("NewVersionDialog" + appVersion, false);
				prefsEditor.commit();
				SharedDialogs.showChangelogDialog(context);
			}
			// This first-run block runs once, because CreatedDefaultProfiles is committed as true
			// before the profiles are created.
			if (prefs.getBoolean("CreatedDefaultProfiles", false) == false) {
				prefsEditor.putBoolean("NewVersionDialog" + appVersion, false);
				prefsEditor.putBoolean("CreatedDefaultProfiles", true);
				prefsEditor.commit();
				createDefaultProfiles();
				// The restore offer is shown only to licensed installs.
				if (LicenseHelper.isLicensed(context) == true) {
					showRestoreDialog();
				}
			}

			ProfileManager.trimHistory(context);

			drawMenuBar();

			// show current menu
			if (title.equals("FastSwitch")) {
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
				|| prefs.getBoolean("NotifyGoogleTalk", false) || prefs.getBoolean("NotifyWhatsApp", false)) {
			checkAccessibilityServices();
		}
	}

	private void checkAccessibilityServices() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			boolean accessibilityEnabled = false;
			String enabledServices = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			// The package name is matched as a substring of the enabled services setting.
			if (enabledServices.contains(info.packageName)) {
				accessibilityEnabled = true;
			} else {
				accessibilityEnabled = false;
			}
			// The dialog is offered only while the service is not enabled. Cancel and Ok each get
			// the dialog so they can dismiss it.
			if (accessibilityEnabled == false) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(com.mivonia.handy.profiles.sell.R.layout.dialog_confirm);
				dialog.show();
				textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogTitle);
				textView.setText(getResources()
						.getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogTitle));
				textView = (TextView) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogText)
						+ " "
						+ getResources()
								.getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogApps));
				Button b = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonCancel);
				b.setOnClickListener(new DismissDialogClickListenerB(this, dialog));
				b = (Button) dialog.findViewById(com.mivonia.handy.profiles.sell.R.id.DialogButtonOk);
				b.setText(getResources().getString(com.mivonia.handy.profiles.sell.R.string.ActivityAccessibilityDialogSetting));
				b.setOnClickListener(new OpenAccessibilitySettingsClickListener(this, dialog));
			}
		} catch (Exception e) {
			// Failures are only logged; the activity carries on without the dialog.
			logger.logError(context, "CheckServiceAccessibility: " + e.toString());
		}
	}

	// creates fastswitch list in vertical layout
	final void showFastSwitch() {
		try {
			ProfileManager.trimHistory(context);
			title = "FastSwitch";
			busy = false;
			// The container is cleared first so repeated calls rebuild the list instead of
			// appending to it.
			contentContainer.removeAllViews();
			profileDb.openReadable();
			String name = "";
			Cursor mCursor = profileDb.queryProfileList();
			profileCount = mCursor.getCount();
			// An empty profile list shows the info and help texts instead, and no bottom menu is
			// drawn.
			if (mCursor.moveToFirst()) {
				do {
					int item_Id = mCursor.getInt(0);
					name = mCursor.getString(1);
					int iconId = mCursor.getInt(2);
					rowView = LayoutInflater.from(getBaseContext()).inflate(
							com.mivonia.handy.profiles.sell.R.layout.layout_inflater_switch_middle, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv1);
					textView.setText(name);
					ImageView icon2 = (ImageView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.ProfileIcon);
					ImageView icon3 = (ImageView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.menuTemporary);

					// Column 2 is an index into whiteIcons. An index outside the array throws,
					// which ends in the error toast.
					icon2.setImageResource(iconResources.whiteIcons[iconId]);
					// Only the current profile is tinted in the theme color; all other rows use
					// white2.
					if (prefs.getInt("CurrentProfileId", 0) == item_Id) {
						if (colorName.equals("color_red")) {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else if (colorName.equals("color_blue")) {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						} else if (colorName.equals("color_purple")) {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
						} else if (colorName.equals("color_green")) {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
						} else if (colorName.equals("color_orange")) {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
						} else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else {
							icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						}
						if (colorName.equals("color_red")) {
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else if (colorName.equals("color_blue")) {
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						} else if (colorName.equals("color_purple")) {
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.purple));
						} else if (colorName.equals("color_green")) {
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.green));
						} else if (colorName.equals("color_orange")) {
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.orange));
						} else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.red));
						} else {
							// blue
							icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.blue));
						}
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white));
					} else {
						icon2.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
						icon3.setColorFilter(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
						textView.setTextColor(getResources().getColor(com.mivonia.handy.profiles.sell.R.color.white2));
					}
					// The row id is the profile id, so the context menu and click listeners refer
					// to the right profile.
					rowView.setId(item_Id);
					registerForContextMenu(rowView);
					icon = (ImageView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.ProfileIcon);
					icon2.setOnClickListener(new FastSwitchClickListener(this, item_Id));
					icon3.setOnClickListener(new TemporaryFastSwitchListener(this, item_Id));
				} while (mCursor.moveToNext());
				// The bottom menu is drawn only when at least one profile exists.
				showBottomMenu();
			} else {
				// no profiles: show info and help texts
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_medium, null);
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
			mCursor.close();
			profileDb.close();
		} catch (Exception e) {
			Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	// creates bottom menu for fastswitch
	final void showBottomMenu() {
		try {
			busy = false;
			// The container is cleared first so the bottom rows are not added twice on a refresh.
			bottomContainer.removeAllViews();
			// Unlicensed installs get a "full version" line above the menu rows.
			if (!LicenseHelper.isLicensed(context)) {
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
			bottomMenu = LayoutInflater.from(getBaseContext()).inflate(
					com.mivonia.handy.profiles.sell.R.layout.layout_inflater_switch_bottom, null);
			bottomContainer.addView(bottomMenu);
			// The same color mapping as the fastswitch icons: black is red below API 11, otherwise
			// blue.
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
			} else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) {
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_red_repeat));
			} else {
				// default blue color
				bottomMenu.setBackgroundDrawable(getResources().getDrawable(
						com.mivonia.handy.profiles.sell.R.drawable.bg_menu_blue_repeat));
			}
			// textView is repointed at the bottom row's label before the calls that follow.
			textView = (TextView) bottomMenu.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
			updateEndTime(fastSwitchStep);
			initSeekBar();
			populateProfileSpinner();
		} catch (Exception e) {
		}
	}

	final void showBluetoothRules() {
		try {
			int paired = 0;
			title = "Bluetooth";
			busy = false;
			contentContainer.removeAllViews();
			// The fastswitch bottom menu does not belong to this list, so it is cleared too.
			bottomContainer.removeAllViews();
			// getDefaultAdapter returns null on hardware without Bluetooth, which leads to the
			// "not supported" text.
			BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mAdapter != null) {
				if (mAdapter.isEnabled()) {
					Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();
					// Each bonded device not yet stored is inserted, matched by address. Existing
					// rows are kept, so their enabled state and profiles survive a refresh.
					if (pairedDevices.size() > 0) {
						ruleDb.openWritable();
						// populate bluetooth items
						for (BluetoothDevice device : pairedDevices) {
							String selection = "deviceAddress='" + device.getAddress() + "'";
							Cursor mCursor = ruleDb.queryBluetooth(new String[] { "_id" }, selection, null);
							if (mCursor.getCount() == 0) {
								ruleDb.insertBluetoothDevice(device.getName(), device.getAddress());
							}
							mCursor.close();
						}
						ruleDb.closeDatabase();
						// Stored rules are listed only while at least one device is bonded. With
						// an empty bonded set the "not paired" text shows instead, even if rows
						// exist.
						paired = 1;
					}
					if (paired > 0) {
						ruleDb.openReadable();
						String[] columns = { "_id,enabled,deviceName,deviceAddress,profileIn,profileOut" };
						Cursor mCursor = ruleDb.queryBluetooth(columns, null, "deviceName ASC");
						while (mCursor.moveToNext()) {
							// vertical layout
							int item_Id = mCursor.getInt(0);
							rowView = LayoutInflater.from(getBaseContext()).inflate(
									com.mivonia.handy.profiles.sell.R.layout.layout_inflater_rule_location, null);
							contentContainer.addView(rowView);
							// The row id is the rule id, so context menu handling can tell which
							// rule was pressed.
							rowView.setId(item_Id);
							registerForContextMenu(rowView);

							textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.t2);
							// The row label shows the rule id, so id 7 reads "#7".
							textView.setText("#" + mCursor.getString(0));

							textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv1);
							textView.setText(mCursor.getString(2));
							textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv2);
							textView.setText(mCursor.getString(3));

							CheckBox checkBox1 = (CheckBox) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.CheckBox);

							// Only an enabled value of exactly 1 checks the box; any other value
							// leaves it unchecked.
							if (mCursor.getInt(1) == 1) {
								checkBox1.setChecked(true);
							} else {
								checkBox1.setChecked(false);
							}
							checkBox1.setOnClickListener(new RuleEnableCheckBoxClickListener(this, checkBox1, item_Id));

							// Column 4 is the profile for profileIn and column 5 for profileOut. A
							// value of 0 means none is set, and the label keeps its layout text.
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
						rowView = LayoutInflater.from(getBaseContext()).inflate(
								com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
						contentContainer.addView(rowView);
						textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
						textView.setText(com.mivonia.handy.profiles.sell.R.string.MenuBluetoothNotPaired);
					}
				} else {
					rowView = LayoutInflater.from(getBaseContext()).inflate(
							com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
					textView.setText(com.mivonia.handy.profiles.sell.R.string.MenuBluetoothNotEnabled);
				}
			} else {
				rowView = LayoutInflater.from(getBaseContext()).inflate(
						com.mivonia.handy.profiles.sell.R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				textView = (TextView) rowView.findViewById(com.mivonia.handy.profiles.sell.R.id.tv);
				textView.setText(com.mivonia.handy.profiles.sell.R.string.MenuBluetoothNotSupported);
			}
		} catch (Exception e) {
			logger.logError(context, e.toString());
		}
	}
}
