package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "CutPasteId"})
public class LocalActivities extends Activity
{
	ProfileManager logger = new ProfileManager();
	ProfileDatabase profileDb;
	RulesDatabase ruleDb;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Context context;
	
	String title;
	String displayText = "";
    int hour = 0;
    int minute = 0;
    int startHour = 0;
    int startMinute = 0;
    int endHour = 0;
    int endMinute = 0;
    boolean backPressEnabled = true;
    
    TextView textView;
    View dividerRow;
    View colorView;
    ViewGroup rootGroup;
    String colorName;
    	
public void drawMenuBar()
{
	try
	{
		// Clearing first keeps repeated calls from stacking a second bar and divider under the
		// first.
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
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < 11)
        {
            dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
        }
		else
		{
			dividerRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
		}

		ImageView ivFastSwitch = (ImageView) dividerRow.findViewById(R.id.ivFastSwitch);
		ImageView ivPower = (ImageView) dividerRow.findViewById(R.id.ivPower);
		ImageView ivBluetooth = (ImageView) dividerRow.findViewById(R.id.ivBluetooth);
		ImageView ivTimers = (ImageView) dividerRow.findViewById(R.id.ivTimers);
		ImageView ivLocations = (ImageView) dividerRow.findViewById(R.id.ivLocations);
		ImageView ivCalendars = (ImageView) dividerRow.findViewById(R.id.ivCalendars);
		ImageView ivPreferences = (ImageView) dividerRow.findViewById(R.id.ivPreferences);
		ImageView ivMenu = (ImageView) dividerRow.findViewById(R.id.ivMenu);
		ivMenu.setColorFilter(Color.WHITE);
		ivMenu.setOnClickListener(new ProfileTypeClickListener(this));
		
		// The tab whose name matches the title is drawn white and the rest grey. A title matching
		// none leaves every tab grey.
		if (title.equals("FastSwitch"))
		{
			ivFastSwitch.setColorFilter(Color.WHITE);
		}
		else
		{
			ivFastSwitch.setColorFilter(0xffbdbdbd);
		}
		// Each tab's listener gets its own icon first, followed by the others, so the listener can
		// tell which one was touched.
		ivFastSwitch.setOnTouchListener(new ToolbarTouchListener(this, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Bluetooth"))
		{
			ivBluetooth.setColorFilter(Color.WHITE);
		}
		else
		{
			ivBluetooth.setColorFilter(0xffbdbdbd);
		} 
		ivBluetooth.setOnTouchListener(new ToolbarTouchListenerSecondary(this, ivBluetooth, ivFastSwitch, ivPower, ivTimers, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Chargers"))
		{
			ivPower.setColorFilter(Color.WHITE);
		}
		else
		{
			ivPower.setColorFilter(0xffbdbdbd);
		}
		ivPower.setOnTouchListener(new ModeOffTabTouchListener(this, ivPower, ivFastSwitch, ivBluetooth, ivTimers, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Timers"))
		{
			ivTimers.setColorFilter(Color.WHITE);
		}
		else
		{
			ivTimers.setColorFilter(0xffbdbdbd);
		}
		ivTimers.setOnTouchListener(new ModeOffTabTouchListenerB(this, ivTimers, ivFastSwitch, ivBluetooth, ivPower, ivLocations, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Locations"))
		{
			ivLocations.setColorFilter(Color.WHITE);
		}
		else
		{
			ivLocations.setColorFilter(0xffbdbdbd);
		}
		ivLocations.setOnTouchListener(new ModeOnTabTouchListener(this, ivLocations, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivCalendars, ivPreferences, ivMenu));

		if (title.equals("Calendars"))
		{
			ivCalendars.setColorFilter(Color.WHITE);
		}
		else
		{
			ivCalendars.setColorFilter(0xffbdbdbd);
		}
		ivCalendars.setOnTouchListener(new ModeOffTabTouchListenerC(this, ivCalendars, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivLocations, ivPreferences, ivMenu));

		if (title.equals("Preferences"))
		{
			ivPreferences.setColorFilter(Color.WHITE);
		}
		else
		{
			ivPreferences.setColorFilter(0xffbdbdbd);
		}
		ivPreferences.setOnTouchListener(new ModeOffTabTouchListenerD(this, ivPreferences, ivFastSwitch, ivBluetooth, ivPower, ivTimers, ivLocations, ivCalendars, ivMenu));

		// The same field is reused for the thin divider under the bar. After this call it no
		// longer refers to the action bar row.
		dividerRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		rootGroup.addView(dividerRow);
		// Same colour choice as the bar above, kept in step so bar and divider match.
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
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < 11)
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
	}
}

public void backupData()
{
	// This only flags that data changed. The backup itself runs later, scheduled by the system.
	BackupManager bm = new BackupManager(this);
	bm.dataChanged();
}

@SuppressLint("DefaultLocale")
public void showProfileNameDialog(int action)
{
	try
	{
		// Cleared on every open, so text from an earlier dialog does not carry over.
		displayText = "";

		final Dialog dialogProfileName = new Dialog(context);
		dialogProfileName.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogProfileName.setCancelable(true);
		dialogProfileName.setContentView(R.layout.dialog_edit_text);
		dialogProfileName.show();

		colorView = dialogProfileName.findViewById(R.id.vw);
		// The header strip follows the same colour rule as the menu bar.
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
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < 11)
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

		etProfileName.addTextChangedListener(new ProfileNameWatcher(this, etProfileName));

		Button btnCancel = (Button) dialogProfileName.findViewById(R.id.DialogButtonCancel);
		btnCancel.setOnClickListener(new DismissDialogListenerSecond(this, dialogProfileName));

		Button btnOk = (Button) dialogProfileName.findViewById(R.id.DialogButtonOk);
		// The chosen action travels with the OK listener, which decides what the entered name is
		// used for.
		btnOk.setOnClickListener(new SaveCapitalizedNameListener(this, action, dialogProfileName));
	}
	catch(Exception e)
	{
		logger.logError(context, "Activities(ProfileDialogAdd)" + e.toString());
	}
}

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

		// Direction must be exactly "UP" or "DOWN". "UP" walks positions downward, so the row
		// after the profile is the one with the next lower position.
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
				if (neighbour.moveToNext())
				{
					newLid = neighbour.getInt(0);
					newPos = neighbour.getInt(1);
				}
				break;
			}
		}
		
		// Position 0 doubles as "not found", so nothing moves when the profile is already at the
		// end of the chosen order or when either row holds position 0. For positions 1,2,3, moving
		// the profile at 2 "UP" reads 3,2,1, takes 1 as the neighbour, and swaps to give it 1 and
		// the neighbour 2.
		if (currentPos != 0 && newPos != 0)
		{
			profileDb.updateProfileIntField(newLid, "position", currentPos);
			profileDb.updateProfileIntField(currentLid, "position", newPos);
			// The list is redrawn only when a swap actually happened.
			showFastSwitch();
		}
		
		neighbour.close();
		profileDb.close();
	}
	catch(Exception e)
	{
		logger.logError(context, "Activities(ProfileMove)" + e.toString());
	}
}

public void showTimerSettingsDialog(int profileId, String profileName, int action)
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
		
		// The rule defaults to the whole day, 00:00 to 23:59, with every weekday and both week
		// parities ticked.
		startHour = 0;
		startMinute = 0;
		TimePicker timePicker1 = (TimePicker) dialogEventSettings.findViewById(R.id.timePicker1);
		timePicker1.setIs24HourView(true);
		timePicker1.setCurrentHour(startHour);
	    timePicker1.setCurrentMinute(startMinute);
		timePicker1.setOnTimeChangedListener(new Timer1TimeChangedListener(this));
		
		// the parity of the week picks the even or odd label
		Calendar calendar = Calendar.getInstance();
		calendar.setMinimalDaysInFirstWeek(1);
		// With minimal days set to 1, week 1 is the week holding the first of January. The +1
		// flips the parity, so week 1 becomes 2 and shows the even label.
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
		
		// The end time is kept in fields apart from the start time, so the two pickers don't
		// overwrite each other.
		endHour = 23;
		endMinute = 59;
		TimePicker timePicker2 = (TimePicker) dialogEventSettings.findViewById(R.id.timePicker2);
		timePicker2.setIs24HourView(true);
		timePicker2.setCurrentHour(endHour);
	    timePicker2.setCurrentMinute(endMinute);
		timePicker2.setOnTimeChangedListener(new Timer2TimeChangedListener(this));
		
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
		btnCancel.setOnClickListener(new CancelDialogListener(this, dialogEventSettings));

		Button btnOk = (Button) dialogEventSettings.findViewById(R.id.btOk);
		// profileId and action go to the save listener along with every checkbox, since the dialog
		// holds no other record of them.
		btnOk.setOnClickListener(new SaveChargerRuleListener(this, cbDays01, cbDays02, cbDays03, cbDays04,cbDays05,cbDays06,cbDays07,cbDaysOdd,cbDaysEven,profileId,action,dialogEventSettings));
	}
	catch(Exception e)
	{
	}
}

public void addProfile(String name)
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
		counter = prefs.getInt("LastProfileId", 1);
		// The new id is one past the larger of the last listed id and the stored "LastProfileId".
		// Last id 5 with stored 3 gives 6, and last id 5 with stored 7 gives 8. An empty table
		// with no stored value gives 2. Because the stored value only grows, ids of deleted
		// profiles are not handed out again.
		if (newLid > counter)
		{
			newLid += 1;
		}
		else
		{
			newLid = counter + 1;
		}
		// The counter is committed before the insert, so a failed insert skips that id rather than
		// reusing it.
		prefsEditor.putInt("LastProfileId", newLid);
		prefsEditor.commit();
		
		// The database is closed before editProfile starts the edit screen.
		profileDb.insertProfile(newLid, name);
		profileDb.close();
		editProfile(newLid);
	}
	catch(Exception e)
	{
		logger.logError(context, "Activities(ProfileAddToDatabase)" + e.toString());
	}
}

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
		
		counter = prefs.getInt("LastProfileId", 1);
		// Same id rule as addProfile, so both paths share one counter and cannot clash.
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
		
		Cursor collumns = profileDb.queryProfileColumns(currentLid);
		while (collumns.moveToNext())
		{
			for (int i = 0; i < collumns.getColumnCount(); i++)
			{
				// Every column but the id, name and position is copied as a string. The copy keeps
				// its own name and the position given by insertProfile.
				if (!collumns.getColumnName(i).toString().equals("_id") && !collumns.getColumnName(i).toString().equals("profileName") && !collumns.getColumnName(i).toString().equals("position"))
				{
					profileDb.updateProfileStringField(newLid, collumns.getColumnName(i), collumns.getString(i));
				}
			}
		}
		collumns.close();
		profileDb.close();
		// The list is redrawn after the copy, so the new profile shows at once.
		showFastSwitch();
	}
	catch(Exception e)
	{
		logger.logError(context, "Activities(ProfileCopy)" + e.toString());
	}
}

public void createDefaultProfiles()
{
	try
	{
		profileDb.openWritable();
		// Tables are created before the count query, so a first run finds an empty table instead
		// of failing.
		profileDb.createTables();
		ruleDb.openWritable();
		ruleDb.createTables();
		
		Cursor allLids = profileDb.queryProfilesByName(new String[] {"_id"});

		// Defaults are written only when the profile table is empty. A user who deletes every
		// profile gets them back on the next call.
		if (allLids.getCount() == 0)
		{
			// Profile ids 1 to 4 are fixed here. They sit below any id addProfile hands out, which
			// always starts at 2 or more past the stored counter.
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
		ruleDb.closeDatabase();
	}
	catch(Exception e)
	{
		logger.logError(context, "Activities(ProfileCreateDefault)" + e.toString());
	}
}

public void editProfile(int id)
{
	try
	{
		// Back is disabled while the edit screen is open.
		backPressEnabled = false;
		Bundle b = new Bundle();
        b.putInt("id", id);

        Intent h = new Intent();
        h.setClass(context, LocalActivityProfilesEdit.class);
        h.setAction(LocalActivityProfilesEdit.class.getName());
        // Starting an activity from a context that is not an Activity requires this flag.
        h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        h.putExtras(b);
		context.startActivity(h);
		// The list is redrawn right after the edit screen starts, so it already reflects the new
		// or changed profile.
		showFastSwitch();
	}
	catch(Exception e)
	{
		logger.logError(context, "Activities(ProfileEdit)" + e.toString());
	}
}

public void showTimerEditDialog(int ruleId, String profileName)
{
	try
	{
		final Dialog dialogEventEdit = new Dialog(context);
		dialogEventEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogEventEdit.setContentView(R.layout.dialog_timer_settings_1);
		dialogEventEdit.setCancelable(true);
		dialogEventEdit.show();
		colorView = (View) dialogEventEdit.findViewById(R.id.vw);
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
		else if (colorName.equals("color_black") && android.os.Build.VERSION.SDK_INT < 11)
        {
            colorView.setBackgroundColor(getResources().getColor(R.color.red));
        }
		else
		{
			colorView.setBackgroundColor(getResources().getColor(R.color.blue));
		}	
		
		textView = (TextView) dialogEventEdit.findViewById(R.id.profileName);
		textView.setText(profileName);
		
        // "HH" yields 0 to 23, so the picker opens on the current hour with the minutes at zero.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        hour = Integer.parseInt(sdf.format(d));
        minute = 0;
		
		// the parity of the week picks the even or odd label
		Calendar calendar = Calendar.getInstance();
		calendar.setMinimalDaysInFirstWeek(1);
		// Same shifted week count as the settings dialog, so both dialogs show the same parity
		// label.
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
		timePicker.setOnTimeChangedListener(new TimeChangedListener(this));
		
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
		btnCancel.setOnClickListener(new DismissDialogTapListener(this, dialogEventEdit));

		Button btnOk = (Button) dialogEventEdit.findViewById(R.id.btOk);
		// The rule id goes with the checkboxes, so the listener knows which rule the chosen days
		// and parities belong to.
		btnOk.setOnClickListener(new AddTimerClickListener(this, cbDays01, cbDays02, cbDays03, cbDays04,cbDays05,cbDays06,cbDays07,cbDaysOdd,cbDaysEven,ruleId,dialogEventEdit));
	}
	catch(Exception e)
	{
	}
}
}
