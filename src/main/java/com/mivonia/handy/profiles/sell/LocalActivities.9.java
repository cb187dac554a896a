package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Activity that builds its preferences screen row by row in code. CutPasteId is suppressed because
 * the same tv1 and tv2 ids are looked up again on every newly inflated row, and rowView has been
 * replaced each time.
 */
@SuppressLint({"SimpleDateFormat", "CutPasteId"})
public class LocalActivities extends Activity
{
  // prefs, context, contentContainer, bottomContainer and colorName must all be assigned before
  // populatePreferences runs, since each is dereferenced there without a null check.
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;

  LocationDatabase wifiDb;

  ViewGroup rootGroup;
  ViewGroup contentContainer;
  ViewGroup bottomContainer;
  View rowView;
  View colorView;
  View dividerRow;
  View bottomMenu;
  TextView textView;
  ImageView icon;
  Context context;
  ErrorLogger logger = new ErrorLogger();
  Profile iconResources = new Profile();

  // Appended to the app name in the change log row.
  String appVersion;
  String appName;
  String colorName;
  String title;

  // Reset to false each time the preferences list is rebuilt.
  boolean busy = false;
  // Set during the preferences build. It is true only when a non-empty lastBackup string is
  // stored.
  boolean accessibilityChecked;

  int displayMode = 1;
  int lastSelectedId = -1;

  // -----------------------------
  //
  // PREFERENCES MANAGEMENT
  //
  // -----------------------------

  public void populatePreferences()
  {
    // Rebuilds the preferences list in contentContainer from the current SharedPreferences values,
    // in on-screen order. One try covers the whole build. An exception in any row stops it there,
    // the rows already added stay on screen, and the error is only logged by the catch at the end.
    try
    {
      // title is a fixed literal, while every row text comes from string resources.
      title = "Preferences";
      busy = false;

      // Clearing both containers first makes a repeat call rebuild from the current preferences.
      // Without it, each call would append a second copy of the list. Nothing is added to
      // bottomContainer in this method, so this screen has no bottom menu.
      contentContainer.removeAllViews();
      bottomContainer.removeAllViews();

      // Title
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      // Rows are inflated without a parent, so layout_ attributes on each layout's root element
      // are ignored. addView gives every row the container's default layout parameters instead.
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.PrefAppName));

      // Each section header is followed by a grey line_2 rule. Sections end with a line_2 tinted
      // by the accent color from colorName.
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.SharedEnforceEnglish));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // Each toggle row reads its key with a default, and that default decides the text shown
      // before the key is ever written. EnforceEnglish and DebugMode default to off.
      // AskBeforeProfileActivation, WidgetTitleEnabled and AppIsEnabled default to on.
      if (prefs.getBoolean("EnforceEnglish", false)) textView.setText(getResources().getString(R.string.SharedEnforceEnglishE));
      else textView.setText(getResources().getString(R.string.SharedEnforceEnglishD));
      rowView.setOnClickListener(new ToggleEnglishClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      // In the two-branch rows, both branches set the same title in tv1. Only the tv2 status
      // string depends on the stored flag.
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
      rowView.setOnClickListener(new ShowPanelClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // enable widget title bar
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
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
      rowView.setOnClickListener(new ApplyAndRefreshClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // enable History tab
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsHistory1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsHistory2));
      rowView.setOnClickListener(new ForwardClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // The debug row and its divider are added only when StartupHelper.isLicensed returns true.
      // Otherwise the list goes straight from the history row to the enable or disable row.
      if (StartupHelper.isLicensed(context))
      {
        rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
        contentContainer.addView(rowView);
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.DebugMode));
        TextView view = (TextView) rowView.findViewById(R.id.tv2);
        if (prefs.getBoolean("DebugMode", false)) view.setText(getResources().getString(R.string.DebugModeE));
        else view.setText(getResources().getString(R.string.DebugModeD));
        // This listener is the only one here that also receives the status TextView. Every other
        // listener receives only the activity. The local view is used so that the shared textView
        // field, which later rows reassign, is not what gets passed.
        rowView.setOnClickListener(new DebugModeToggleClickListener(LocalActivities.this, view));

        rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
        contentContainer.addView(rowView);
      }

      // branch this between enabled and disabled modes
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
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
      rowView.setOnClickListener(new OpenSettingsListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      // colorName must be non-null before this runs. Calling equals on null throws, and the outer
      // catch then ends the list after the first section. Known names map to their accent color,
      // and "color_black" maps to red only below API 11. Any other name, including "color_black"
      // on API 11 or later, falls back to blue. The same chain is repeated at the end of four
      // sections, so a new color has to be added to every copy.
      if (colorName.equals("color_red")) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else if (colorName.equals("color_blue")) rowView.setBackgroundColor(getResources().getColor(R.color.blue));
      else if (colorName.equals("color_purple")) rowView.setBackgroundColor(getResources().getColor(R.color.purple));
      else if (colorName.equals("color_green")) rowView.setBackgroundColor(getResources().getColor(R.color.green));
      else if (colorName.equals("color_orange")) rowView.setBackgroundColor(getResources().getColor(R.color.orange));
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) rowView.setBackgroundColor(getResources().getColor(R.color.red));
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
      try
      {
        // A missing key falls back to the system default ringtone URI. getRingtone returns null
        // for a ringtone it cannot find, and getTitle then throws. The inner catch keeps the
        // layout's text instead of letting the outer catch abort the rest of the list.
        Uri uri = Uri.parse(prefs.getString("PrefsNotificationRingtone", "content://settings/system/ringtone"));
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        textView.setText(ringtone.getTitle(context));
      }
      catch (Exception e)
      {
        // if there is an error, the layout's default text stays
      }
      // The ringtone row stays clickable even when its title lookup failed.
      rowView.setOnClickListener(new RingtoneListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // vibration
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PreferencesNotificationVibration);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // Stored vibration levels run from 0 to 3, and a missing key reads as 1, which shows the S
      // text. Any other value sets no text, so the layout's default shows.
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
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) rowView.setBackgroundColor(getResources().getColor(R.color.red));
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

      // This row reuses the 4A to 4D labels of the power sensitivity row below, but it has no step
      // for 30.
      if (prefs.getInt("NotificationSensitivity", 5) == 1)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.NotificationSensitivity));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4A));
      }
      // A stored 1 is matched by the separate if above, and this chain cannot match 1, so the 4A
      // text is not overwritten. Any value other than 1, 5, 10 or 15 sets no text in tv2, so the
      // layout's default shows. A missing key reads as 5 and shows 4B.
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
      if (prefs.getInt("PowerManagementSensitivity", 5) == 1)
      {
        textView = (TextView) rowView.findViewById(R.id.tv1);
        textView.setText(getResources().getString(R.string.PowerManagement4));
        textView = (TextView) rowView.findViewById(R.id.tv2);
        textView.setText(getResources().getString(R.string.PowerManagement4A));
      }
      // As above, a stored 1 is handled by the preceding standalone if. This row also accepts 30,
      // which shows 4E. Values outside 1, 5, 10, 15 and 30 keep the layout's default text.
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

      // Battery, location, cell, Wi-Fi and calendar management all read their keys with a default
      // of false. Each shows its D text until the key is stored as true.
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
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) rowView.setBackgroundColor(getResources().getColor(R.color.red));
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
      if (prefs.getString("lastBackup", "").length() > 0) accessibilityChecked = true;
      else accessibilityChecked = false;

      // backup
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsBackup1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // Any non-empty lastBackup value is shown exactly as stored, in place of the backup hint.
      if (accessibilityChecked) textView.setText(prefs.getString("lastBackup", ""));
      else textView.setText(getResources().getString(R.string.ActivitySettingsBackup2));
      rowView.setOnClickListener(new ResetSelectionBListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // restore
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsRestore1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsRestore2));
      rowView.setOnClickListener(new ResetSelectionCListener(LocalActivities.this));

      // This divider uses layout_inflater_line rather than the line_grey_1 used between the other
      // rows.
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
      contentContainer.addView(rowView);

      // reset lists
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ActivitySettingsReset1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.ActivitySettingsReset2));
      rowView.setOnClickListener(new ResetSelectionDListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      if (colorName.equals("color_red")) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else if (colorName.equals("color_blue")) rowView.setBackgroundColor(getResources().getColor(R.color.blue));
      else if (colorName.equals("color_purple")) rowView.setBackgroundColor(getResources().getColor(R.color.purple));
      else if (colorName.equals("color_green")) rowView.setBackgroundColor(getResources().getColor(R.color.green));
      else if (colorName.equals("color_orange")) rowView.setBackgroundColor(getResources().getColor(R.color.orange));
      else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11) rowView.setBackgroundColor(getResources().getColor(R.color.red));
      else rowView.setBackgroundColor(getResources().getColor(R.color.blue));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv);
      textView.setText(getResources().getString(R.string.PrefApplication));
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
      contentContainer.addView(rowView);
      rowView.setBackgroundColor(getResources().getColor(R.color.grey));

      // The premium row and its divider are added only when StartupHelper.isSellPackage returns
      // false.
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
      rowView.setOnClickListener(new ResetSelectionEListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // rate
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefRate1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefRate2);
      rowView.setOnClickListener(new ResetSelectionFListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // share it
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.PrefShareIt1));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.PrefShareIt2));
      rowView.setOnClickListener(new SelectionAListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // more apps
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefApps1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefApps2);
      rowView.setOnClickListener(new MoreAppsClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // website
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(R.string.PrefWebsite1);
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(R.string.PrefWebsite2);
      rowView.setOnClickListener(new WebsiteClickListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // change log
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.ChangeLogTitle));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      // If appVersion has not been set, string concatenation shows the word null after the app
      // name.
      textView.setText(getResources().getString(R.string.PrefAppName) + " " + appVersion);
      rowView.setOnClickListener(new SelectionGListener(LocalActivities.this));

      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_1, null);
      contentContainer.addView(rowView);

      // license agreement
      rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
      contentContainer.addView(rowView);
      textView = (TextView) rowView.findViewById(R.id.tv1);
      textView.setText(getResources().getString(R.string.LicenseAgreementA));
      textView = (TextView) rowView.findViewById(R.id.tv2);
      textView.setText(getResources().getString(R.string.LicenseAgreementB));
      rowView.setOnClickListener(new LicenseAgreementClickListener(LocalActivities.this));
    }
    catch (Exception e)
    {
      // Nothing is rethrown, so the caller sees no failure. The only trace is this log entry,
      // which has the Preferences prefix and the exception's toString.
      logger.logError(context, "Preferences: " + e.toString());
    }
  }

}
